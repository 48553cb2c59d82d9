/*
 * Waits before the next check, then emits on the manager's checkTrigger to request it.
 */
package com.jalralix.threetiles.norlatix.rush.data

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal suspend fun scheduleNextCheckCoroutine(
    lastCheckTime: Ref.ObjectRef<Long>,
    checkTimeMillis: Long,
    manager: ObraTraManager
) {
    val timeUntilCheck = (lastCheckTime.element - checkTimeMillis)
    // A negative or short gap is raised to one second; for example, 300 becomes 1000.
    val delay = timeUntilCheck.coerceAtLeast(1000L)
    delay(delay)
    manager.checkTrigger.emit(Unit)
}
