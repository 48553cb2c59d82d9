/*
 * Gson-mapped settings for the add-cell bubble. Each field falls back to zero or false when
 * absent.
 */
package app.game

data class AddCellBubbleConfig(
    @field:com.google.gson.annotations.SerializedName("cellBubbleMaxCount") val maxCount: Int = 0,
    @field:com.google.gson.annotations.SerializedName("cellBubbleLimitInARow") val impressionsInRow: Int = 0,
    @field:com.google.gson.annotations.SerializedName("cellBubbleInterval") val afterRowImpressionInterval: Int = 0,
    @field:com.google.gson.annotations.SerializedName("cellBubbleShowTime") val showTimeS: Int = 0,
    @field:com.google.gson.annotations.SerializedName("repeatedShow") val repeatedShow: Boolean = false
) {
    /**
     * Converts seconds to milliseconds: for example, showTimeS 3 gives 3000.
     */
    val showTime: Long
        get() = showTimeS * 1000L
}
