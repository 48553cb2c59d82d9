/*
 * Wraps notification data in a Bundle under one key and maps short day names to Calendar
 * day-of-week numbers.
 */
package app.trigger

import android.os.Bundle
import com.jalralix.threetiles.notifications.custom_locals.feature.LocalNotificationData

fun LocalNotificationData.toBundle(): Bundle = Bundle().apply {
    putParcelable("ARG_EXTRA_NOTIFICATION_DATA", this@toBundle)
}

/**
 * Matching is exact and case-sensitive; any other name throws.
 */
fun toJavaDay(shortName: String): Int = when (shortName) {
    // java.util.Calendar day-of-week values
    "mon" -> 2
    "tue" -> 3
    "wed" -> 4
    "thur" -> 5
    "fri" -> 6
    "sat" -> 7
    "sun" -> 1
    else -> throw IllegalStateException("Unknown day $shortName")
}
