/*
 * Carries a single timestamp for scheduling a notification.
 */
package app.trigger

data class ScheduleNotificationData(val timestamp: Long)
