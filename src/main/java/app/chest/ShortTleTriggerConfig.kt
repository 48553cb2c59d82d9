/*
 * Gson-mapped trigger by level or day; either field may be null.
 */
package app.chest

import com.google.gson.annotations.SerializedName

data class ShortTleTriggerConfig(
    @SerializedName("level") val level: Int? = null,
    @SerializedName("day") val day: Int? = null
)
