/*
 * Gson maps each day to a short lowercase key when reading or writing JSON.
 */
package com.obnenor.gandalf.model.internal

import com.google.gson.annotations.SerializedName

enum class WeekDay {
    @SerializedName("mon")
    MONDAY,
    @SerializedName("tue")
    TUESDAY,
    @SerializedName("wed")
    WEDNESDAY,
    /**
     * Thursday uses the four-letter key "thur", while the other days use three letters.
     */
    @SerializedName("thur")
    THURSDAY,
    @SerializedName("fri")
    FRIDAY,
    @SerializedName("sat")
    SATURDAY,
    @SerializedName("sun")
    SUNDAY
}
