package app.game

data class AddCellBubbleConfig(
    @field:cj.c("cellBubbleMaxCount") val maxCount: Int = 0,
    @field:cj.c("cellBubbleLimitInARow") val impressionsInRow: Int = 0,
    @field:cj.c("cellBubbleInterval") val afterRowImpressionInterval: Int = 0,
    @field:cj.c("cellBubbleShowTime") val showTimeS: Int = 0,
    @field:cj.c("repeatedShow") val repeatedShow: Boolean = false
) {
    /**
     * For example, showTimeS = 3 gives 3000 ms. The default of 0 gives 0.
     */
    val showTime: Long
        get() = showTimeS * 1000L
}
