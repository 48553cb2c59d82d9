/*
 * Computes epoch-millisecond times from a default-zone Calendar: the next time a clock time comes
 * round, the next such time on given weekdays, or now plus an offset. Each method builds its own
 * Calendar, so the class keeps no state between calls.
 */
package app.notification

import java.util.Calendar

import javax.inject.Inject

class NotificationTimes @Inject constructor() {
    /**
     * Sets the given time on the base day with zero seconds, and moves a day ahead unless that is
     * strictly later than the start. From 10:30:15, hours 10 and minutes 30 give 10:30:00, which
     * is earlier, so the result is tomorrow at 10:30.
     */
    fun getNextTime(hours: Int, minutes: Int, baseTimestamp: Long? = null): Long {
        val nowCalendar = Calendar.getInstance()
        val now: Calendar = if (baseTimestamp != null) {
            nowCalendar.apply { timeInMillis = baseTimestamp }
        } else {
            nowCalendar
        }
        val initial = now.timeInMillis
        now[Calendar.SECOND] = 0
        now[Calendar.MILLISECOND] = 0
        now[Calendar.HOUR_OF_DAY] = hours
        now[Calendar.MINUTE] = minutes

        if (now.timeInMillis <= initial) {
            now.add(Calendar.DATE, 1)
        }
        return now.timeInMillis
    }

    /**
     * days holds Calendar.DAY_OF_WEEK values (SUNDAY 1 to SATURDAY 7) and needs at least one of
     * them, since the loop stops only on a matching day. From Monday 20:00, 18:00 with SATURDAY
     * gives Saturday 18:00.
     */
    fun getNotificationDate(hours: Int, minutes: Int, vararg days: Int):  Long {
        val now = Calendar.getInstance()
        val initial = now.timeInMillis
        now[Calendar.HOUR_OF_DAY] = hours
        now[Calendar.MINUTE] = minutes
        now[Calendar.SECOND] = 0
        now[Calendar.MILLISECOND] = 0

        var rule = days.contains(now[Calendar.DAY_OF_WEEK])

        // Move forward day by day until the time lies in the future and falls on one of the given weekdays
        while (!(rule && now.timeInMillis > initial)) {
            now.add(Calendar.DATE, 1)
            rule = days.contains(now[Calendar.DAY_OF_WEEK])
        }

        return now.timeInMillis
    }

    /**
     * Adds each non-null offset to now, in this order; Calendar.add carries into larger fields, so
     * minutes 90 gives 1.5 hours later.
     */
    fun getTimeWithOffset(hours: Int? = null, minutes: Int? = null, seconds: Int? = null, millis: Int? = null): Long {
        val now = Calendar.getInstance()
        hours?.let { now.add(Calendar.HOUR_OF_DAY, it) }
        minutes?.let { now.add(Calendar.MINUTE, it) }
        seconds?.let { now.add(Calendar.SECOND, it) }
        millis?.let { now.add(Calendar.MILLISECOND, it) }
        return now.timeInMillis
    }

}
