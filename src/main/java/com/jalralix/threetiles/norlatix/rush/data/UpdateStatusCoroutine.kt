/*
 * Publishes a new status, logs it and its ranking, schedules the next check, and returns the
 * status now in effect.
 */
package com.jalralix.threetiles.norlatix.rush.data

import app.obratra.ObraTraStatus

internal suspend fun updateStatusCoroutine(
    manager: ObraTraManager,
    statusProvider: suspend () -> ObraTraManager.StatusUpdate?
): ObraTraStatus? {
    // Without an update the current status stays as it is
    val statusUpdate = statusProvider() ?: return manager.status.value
    val status = statusUpdate.status
    manager.mutableStatus.emit(status)
    ObraTraManager.timber().d("Status: $status")
    manager.logRanking(status)
    manager.scheduleNextCheck(statusUpdate)
    return status
}
