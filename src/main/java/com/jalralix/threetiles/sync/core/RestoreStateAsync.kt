package com.jalralix.threetiles.sync.core

import kotlinx.coroutines.CoroutineScope

// Coroutine body that restores the state through the current gandalf instance.
class RestoreStateAsync(
    private val syncManager: SyncManager,
    private val savedCount: Int
) {

    suspend operator fun invoke(scope: CoroutineScope): Result<Boolean> {
        // The holder is read on each call, so the current gandalf instance is used.
        val gandalf = syncManager.gandalfHolder.gandalf
        return gandalf.restoreState(savedCount)
    }
}
