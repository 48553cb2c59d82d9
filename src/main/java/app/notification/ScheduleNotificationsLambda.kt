/*
 * Runs as a coroutine body that gives each notification and its timestamp to the manager's alarm
 * scheduler. It then saves the identifiers of the whole list, in list order, as scheduled alarms.
 * It never suspends and returns Unit.
 */
package app.notification

import app.fn.BinaryFunction
import app.trigger.LocalNotificationDataWithTime

import kotlinx.coroutines.CoroutineScope

import kotlin.coroutines.Continuation

class ScheduleNotificationsLambda(
    private val notifications: ArrayList<LocalNotificationDataWithTime>,
    private val manager: NotificationsManager,
) : BinaryFunction<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        for (data in notifications) {
            this.manager.alarmScheduler.scheduleCustomLocal(data.data, data.timestamp)
        }
        // This comes after all scheduling, so identifiers are saved only if every
        // scheduleCustomLocal call returned without throwing.
        this.manager.alarmScheduler.saveScheduledAlarms(
            notifications.map {
                it.data.identifier
            }
        )
        return Unit
    }
}
