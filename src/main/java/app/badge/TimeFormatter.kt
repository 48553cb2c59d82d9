/*
 * Renders a millisecond interval as text, with each number placed directly before its localized
 * day, hour, minute or second label. The long mode shows up to three units, and under a day it
 * switches to hours, minutes and seconds. The short mode keeps at most two adjacent units and
 * drops the smaller one when it is zero. Labels are read from string resources on first use.
 */
package app.badge

import android.app.Application
import javax.inject.Inject
import tile.master.connect.matching.game.R

// Intervals are in milliseconds.
class TimeFormatter @Inject constructor(
    private val app: Application
) {
    private val secondsLabel by lazy { app.getString(R.string.tiles_badge_tle_seconds) }
        val minutesLabel by lazy { app.getString(R.string.tiles_badge_tle_minutes) }
        val hoursLabel by lazy { app.getString(R.string.tiles_badge_tle_hours) }
        private val daysLabel by lazy { app.getString(R.string.tiles_badge_tle_days) }

    fun format(interval: Long, shortMode: Boolean = false): String {
        if (!shortMode) {
            val day = 86400000L

            // From a day upward, seconds are left out. For example, 90061000 ms gives 1 day, 1
            // hour and 1 minute.
            if (interval >= day) {
                val days = interval / day

                val remainWithoutDays = interval - (day * days)
                val hours = remainWithoutDays / 3600000L
                val minutes = (remainWithoutDays - 3600000L * hours) / 60000L

                return when {
                    days == 0L && hours == 0L -> "$minutes$minutesLabel"
                    days == 0L -> "$hours$hoursLabel $minutes$minutesLabel"
                    else -> "$days$daysLabel $hours$hoursLabel $minutes$minutesLabel"
                }
            }

            // Under a day, 3725000 ms gives 1 hour, 2 minutes and 5 seconds. 120000 ms prints only
            // 2 minutes, because hours and seconds are zero.
            val hours = interval / 3600000L
            val remain = interval - 3600000L * hours
            val minutes = remain / 60000L
            val seconds = (remain - 60000L * minutes) / 1000L

            return when {
                // Intervals under one second land here and print 0 seconds.
                hours == 0L && minutes == 0L -> "$seconds$secondsLabel"
                hours == 0L && seconds == 0L -> "$minutes$minutesLabel"
                hours == 0L -> "$minutes$minutesLabel $seconds$secondsLabel"
                else -> "$hours$hoursLabel $minutes$minutesLabel $seconds$secondsLabel"
            }
        }
        // In short mode, lower units are truncated rather than rounded. 93600000 ms gives 1 day
        // and 2 hours, and 86400000 ms gives just 1 day.
        if (interval >= 86400000L) {
            val days = interval / 86400000L
            val hours = (interval - (86400000L * days)) / 3600000L
            return when {
                days == 0L -> "$hours$hoursLabel"
                hours == 0L -> "$days$daysLabel"
                else -> "$days$daysLabel $hours$hoursLabel"
            }
        }

        if (interval >= 3600000L) {
            val hours = interval / 3600000L
            val minutes = (interval - 3600000L * hours) / 60000L
            return when {
                hours == 0L -> "$minutes$minutesLabel"
                minutes == 0L -> "$hours$hoursLabel"
                else -> "$hours$hoursLabel $minutes$minutesLabel"
            }
        }

        // For example, 90000 ms gives 1 minute and 30 seconds, while 60000 ms gives just 1 minute.
        if (interval >= 60000L) {
            val minutes = (interval / 60000L).coerceAtLeast(1L)
            val seconds = (interval - 60000L * minutes) / 1000L
            return if (seconds == 0L) {
                "$minutes$minutesLabel"
            } else {
                "$minutes$minutesLabel $seconds$secondsLabel"
            }
        }
        // Integer division truncates, so 999 ms gives 0 seconds. A negative interval also reaches
        // this line and prints a negative count.
        val seconds = (interval / 1000L)
        return "$seconds$secondsLabel"
    }
}
