/*
 * Week days read from and written to JSON by Gson as short lowercase keys.
 */
package com.talvotix.sdk.model.internal

import com.google.gson.annotations.SerializedName

enum class WeekDay {
    @SerializedName("mon") MONDAY,
    @SerializedName("tue") TUESDAY,
    @SerializedName("wed") WEDNESDAY,
    /**
     * Thursday's key has four letters, unlike the three-letter keys of the other days.
     */
    @SerializedName("thur") THURSDAY,
    @SerializedName("fri") FRIDAY,
    @SerializedName("sat") SATURDAY,
    @SerializedName("sun") SUNDAY
}
