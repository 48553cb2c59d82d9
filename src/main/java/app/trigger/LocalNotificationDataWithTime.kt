/*
 * Pairs a notification payload with a Long timestamp.
 */
package app.trigger

import com.jalralix.threetiles.notifications.custom_locals.feature.LocalNotificationData

data class LocalNotificationDataWithTime(
    val data: LocalNotificationData,
    val timestamp: Long
)
