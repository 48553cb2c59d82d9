package app.timesync

/**
 * The delay is in milliseconds, counted from the checked hour and minute.
 */
data class TimeRangeCheck(
    val contains: Boolean,
    /**
     * Когда необходимо проверить снова.
     */
    val nextCheckDelay: Long,
)
