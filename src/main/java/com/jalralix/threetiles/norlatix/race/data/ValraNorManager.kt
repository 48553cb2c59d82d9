package com.jalralix.threetiles.norlatix.race.data

internal class ValraNorManager {

    /**
     * A null update emits nothing, skips rescheduling and returns the current status.
     */
    private suspend fun updateStatus(source: suspend () -> StatusUpdate?) = source()
        ?.let {
            val status = it.status.also { newStatus -> mutableStatus.emit(newStatus) }
            timber().d("Status: $status")
            logRanking(status)
            scheduleNextCheck(statusUpdate = it)
            status
        }
        ?: status.value

}
