package app.notification

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Back in the foreground: stops the previous run and cancels every scheduled local notification.
 */
data class ManagerActionA(
    private val previous: Job?,
    private val completion: Continuation<Unit>?,
    private val manager: NotificationsManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previous?.cancel()
        manager.alarmScheduler.cancelAllNotificationByIdentifiers()
    }
}
