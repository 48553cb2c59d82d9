/*
 * Waits at least 10 ms, even for a zero or negative delay, then emits Unit on the manager's
 * refresh flow.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import kotlinx.coroutines.delay

internal class ScheduleRefreshCoroutine(
    private val delayMillis: Long,
    private val manager: DailyWheelManager
) {
    suspend operator fun invoke() {
        delay(delayMillis.coerceAtLeast(10))
        manager.refreshFlow.emit(Unit)
    }
}
