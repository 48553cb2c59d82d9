/*
 * Small Calendar helpers: one rolls the calendar forward to the start of the next day, the other
 * maps the platform's weekday constant onto the app's DayOfWeek.
 */
package naming

import java.util.Calendar
import time.week.DayOfWeek

/**
 * Mutates the receiver through apply, so the caller's Calendar is left at the next midnight;
 * returns that instant in epoch millis.
 */
fun Calendar.findNextMidnight() = apply {
    add(Calendar.DATE, 1)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

val Calendar.dayOfWeek: DayOfWeek
    get() = when (get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> DayOfWeek.Sunday
        Calendar.MONDAY -> DayOfWeek.Monday
        Calendar.TUESDAY -> DayOfWeek.Tuesday
        Calendar.WEDNESDAY -> DayOfWeek.Wednesday
        Calendar.THURSDAY -> DayOfWeek.Thursday
        Calendar.FRIDAY -> DayOfWeek.Friday
        Calendar.SATURDAY -> DayOfWeek.Saturday
        else -> DayOfWeek.Monday
    }
