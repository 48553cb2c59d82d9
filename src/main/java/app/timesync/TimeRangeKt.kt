/*
 * Parses "H:M-H:M" text into a TimeRange and checks whether a clock time lies inside it. The check
 * also returns the delay in milliseconds until the answer next changes, and it handles windows
 * that cross midnight by shifting hours.
 */
package app.timesync

fun String?.asTimeRange(): TimeRange? =
    this?.let {
        // Any malformed text, such as a missing dash or colon or a non-numeric part, yields null;
        // values outside clock ranges such as 25 are still accepted.
        runCatching {
            val parts = it.split("-")
            val from = parts[0].split(":")
            val until = parts[1].split(":")
            TimeRange(
                fromHour = from[0].trim().toInt(),
                fromMinute = from[1].trim().toInt(),
                untilHour = until[0].trim().toInt(),
                untilMinute = until[1].trim().toInt(),
            )
        }.getOrNull()
    }

fun TimeRange.contains(currentHour: Int, currentMinutes: Int): TimeRangeCheck {
    var from = fromHour
    var until = untilHour
    var mCurrentHour = currentHour
    // Если время окончания в следующем дне, флипаем его на сегодня
    if (fromHour > untilHour || (fromHour == untilHour && fromMinute >= untilMinute)) {
        // Example 22:00-06:00 at 02:30: the shift is 2, so the current hour becomes 4, until
        // becomes 8 and from becomes 0. The time is inside, with a delay of 4h - 30min = 3.5h,
        // which ends at 06:00. Only hours shift; minutes stay unchanged.
        mCurrentHour += (24 - fromHour)
        until += (24 - fromHour)
        if (mCurrentHour >= 24) {
            mCurrentHour -= 24
        }
        from = 0
    }

    return if ((mCurrentHour > from || (mCurrentHour == from && currentMinutes >= fromMinute)) &&
        (mCurrentHour < until || (mCurrentHour == until && currentMinutes < untilMinute))
    ) {
        TimeRangeCheck(
            contains = true,
            nextCheckDelay = ((until - mCurrentHour) * 1000L * 3600L) - (currentMinutes * 60 * 1000L) + (untilMinute * 60 * 1000L),
        )
    } else {
        // Once today's start has passed, the next start is counted into the next day.
        val isNextDay = mCurrentHour > from || (mCurrentHour == from && currentMinutes >= fromMinute)
        // Example 09:00-17:00 at 18:15: the time is past the start, so the next start is tomorrow,
        // giving (24 + 9 - 18)h - 15min = 14h45m.
        TimeRangeCheck(
            contains = false,
            nextCheckDelay = ((if (isNextDay) 24 + from else from) - mCurrentHour) * 1000L * 3600L - (currentMinutes * 60 * 1000L) + (fromMinute * 60 * 1000L),
        )
    }
}
