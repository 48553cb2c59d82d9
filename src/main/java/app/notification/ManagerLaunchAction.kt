/*
 * Replaces the manager's job with a new coroutine on its scope and Dispatchers.IO. It runs
 * ManagerActionA when caseIndex is 0 and ManagerActionB otherwise, and hands that block the job it
 * replaces.
 */
package app.notification

import app.fn.NoArgFunction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManagerLaunchAction(
    private val manager: NotificationsManager,
    private val caseIndex: Int,
) : NoArgFunction<Unit> {
    override fun invoke() {
        if (caseIndex != 0) {
            val manager = manager
            manager.job = manager.scope.launch(
                Dispatchers.IO,
                block = ManagerActionB(manager.job, null, manager)
            )
        } else {
            val nowFlow = manager.job
            manager.job = manager.scope.launch(
                Dispatchers.IO,
                block = ManagerActionA(nowFlow, null, manager)
            )
        }
    }
}
