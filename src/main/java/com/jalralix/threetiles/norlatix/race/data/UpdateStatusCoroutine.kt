/*
 * Runs one status refresh: calls the supplied update and, if it yields a result, emits, logs and
 * schedules the next check from it, returning the resulting status.
 */
package com.jalralix.threetiles.norlatix.race.data

import com.jalralix.threetiles.norlatix.race.data.ValraNorManager.RaceSyncResult
import valranor.ValraNorStatus

private class UpdateStatusCoroutine(
    private val manager: ValraNorManager,
    private val update: suspend () -> RaceSyncResult?,
) {
    suspend operator fun invoke(): ValraNorStatus? {
        val statusUpdate = update()

        // On null, nothing is emitted or scheduled; the current status is returned.
        val status = if (statusUpdate == null) {
            manager.status.value
        } else {
            val emitStatus = statusUpdate.status
            manager.mutableStatus.emit(value = emitStatus)
            ValraNorManager.timber().d("Status: $emitStatus")
            manager.logRanking(emitStatus)
            manager.scheduleNextCheck(statusUpdate)
            emitStatus
        }

        return status
    }
}
