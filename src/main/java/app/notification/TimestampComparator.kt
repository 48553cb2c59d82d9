/*
 * Orders LocalNotificationDataWithTime items by ascending timestamp; other element types fail the
 * casts.
 */
package app.notification

import app.trigger.LocalNotificationDataWithTime

class TimestampComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as LocalNotificationDataWithTime).timestamp,
            (b as LocalNotificationDataWithTime).timestamp
        )
    }
}
