package app.notification

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Gone to the background: stops the previous run, then schedules the local notifications anew.
 */
data class ManagerActionB(
    private val previous: Job?,
    private val completion: Continuation<Unit>?,
    private val manager: NotificationsManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previous?.cancel()
        manager.alarmScheduler.cancelAllNotificationByIdentifiers()
        manager.scheduleLocalNotifications()
    }
}
