/*
 * Gson-mapped pairing of a level with a chest, both kept as strings.
 */
package app.chest

import com.google.gson.annotations.SerializedName

data class ShortTleMilestone(
    @SerializedName("level") val level: String = "",
    @SerializedName("chest") val chest: String = ""
)
