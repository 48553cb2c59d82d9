/*
 * Daily window between two hour:minute times, produced by asTimeRange.
 */
package app.timesync

data class TimeRange(
    val fromHour: Int,
    val fromMinute: Int,
    val untilHour: Int,
    val untilMinute: Int,
)
