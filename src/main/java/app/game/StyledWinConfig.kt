/*
 * Gson-mapped limit, interval and start level; the JSON key sinceLevel fills startFrom.
 */
package app.game

import com.google.gson.annotations.SerializedName

data class StyledWinConfig(
    @SerializedName("limit") val limit: Int,
    @SerializedName("interval") val interval: Int,
    @SerializedName("sinceLevel") val startFrom: Int
)
