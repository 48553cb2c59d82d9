/*
 * Holds the manager's mutex while it records a finished spin, but only when the status is Active,
 * and then signals a refresh.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.sync.withLock

private class SpinDoneCoroutine(
    private val manager: DailyWheelManager
) {
    suspend operator fun invoke() {
        manager.mutex.withLock {
            val wheelStatus = manager.status.value
            // A null status or any other state skips the edit.
            if (wheelStatus?.state == DailyWheelManager.WheelState.Active) {
                manager.preferenceKeys.dataStore.edit {
                    SpinDoneEditAction(manager).invoke(it)
                }
            }
        }
        // This runs after the lock is released, even when no edit happened.
        manager.refreshFlow.emit(Unit)
    }
}
