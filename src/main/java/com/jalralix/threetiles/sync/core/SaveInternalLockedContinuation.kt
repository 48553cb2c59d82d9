/*
 * Records a finished remote save locally: while holding the manager's status mutex, a successful
 * result stores the saved state's fingerprint and the saved weight in ProgressState through the
 * data store. It then logs the full state in dev environments, or a short line otherwise.
 */
package com.jalralix.threetiles.sync.core

import kotlinx.coroutines.sync.withLock
import app.progress.ProgressState
import app.progress.copy
import kotlin.jvm.internal.Ref

private class SaveInternalLockedContinuation(
    private val manager: SyncManager,
    private val lockedValue: Result<Boolean>,
    private val savedState: RemoteAppState,
    private val savedWeight: Ref.IntRef
) {
    suspend operator fun invoke() {
        // A failure Result or a false value both return early, which skips the store update and
        // the log.
        manager.statusMutex.withLock {
            // Only persist locally when the remote save reported success.
            if (lockedValue.getOrNull() != true) return

            manager.dataStore.updateData {
                SaveStateUpdateContinuation(savedState, savedWeight)(it)
            }

            if (manager.appConfig.isDevEnvironment()) {
                SyncManager.timber().d("Saved: $savedState")
            } else {
                SyncManager.timber().d("State has been saved")
            }
        }
    }

    private class SaveStateUpdateContinuation(
        private val savedState: RemoteAppState,
        private val savedWeight: Ref.IntRef
    ) {
        operator fun invoke(currentState: ProgressState): ProgressState {
            return currentState.copy {
                this.lastAppliedStateFingerprint = savedState.fingerprint
                // The weight's element is read when the update runs, not when this object is
                // built.
                lastSavedWeight = savedWeight.element
            }
        }
    }

}
