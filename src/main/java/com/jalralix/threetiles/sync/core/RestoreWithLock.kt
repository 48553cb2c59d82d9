package com.jalralix.threetiles.sync.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

// Applies the stored state under the status lock when the restore succeeded with `true`.
class RestoreWithLock(
    private val syncManager: SyncManager,
    private val value: Result<Boolean>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        return syncManager.statusMutex.withLock {
            // A failed result and false both skip applying. getOrNull turns a failure into null,
            // so its exception is not rethrown.
            if (value.getOrNull() == true) {
                syncManager.applyStateFromFile()
            }
        }
    }
}
