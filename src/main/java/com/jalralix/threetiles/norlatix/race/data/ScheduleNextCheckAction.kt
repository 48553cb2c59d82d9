package com.jalralix.threetiles.norlatix.race.data

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

private class ScheduleNextCheckAction(
    private val deadlineRef: Ref.ObjectRef<Long>,
    private val startTime: Long,
    private val manager: ValraNorManager
) {

    // Waits until the deadline (never less than one second), then triggers the next check.
    suspend operator fun invoke() {
        // deadlineRef is read when invoked, so a deadline already past still waits 1000 ms.
        val delay = (deadlineRef.element - startTime).coerceAtLeast(1000L)
        delay(delay)
        manager.checkTrigger.emit(Unit)
    }
}
