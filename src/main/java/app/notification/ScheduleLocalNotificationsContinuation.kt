/*
 * Re-enters NotificationsManager.scheduleLocalNotifications as a ContinuationImpl. invokeSuspend
 * stores the resume result, sets the high bit of label and calls that function with this object,
 * whose public fields it may read and write.
 */
package app.notification

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import java.util.ArrayList

internal class ScheduleLocalNotificationsContinuation(
    private val manager: NotificationsManager,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var feature: Any? = null
    var tleStatus: Any? = null
    var dataToSchedule: Any? = null
    var rawData: Any? = null
    var adjusted: ArrayList<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return manager.scheduleLocalNotifications(this)
    }
}
