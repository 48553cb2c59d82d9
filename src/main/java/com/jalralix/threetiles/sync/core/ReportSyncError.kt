/*
 * When invoked, hands the stored throwable to the sync manager's analytics as a progress
 * synchronization error, and returns nothing to the caller.
 */
package com.jalralix.threetiles.sync.core

import analytics.events.trackProgressSynchronizationError
import kotlinx.coroutines.CoroutineScope

// Coroutine body that reports a failed progress synchronization.
class ReportSyncError(
    private val syncManager: SyncManager,
    private val error: Throwable
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        syncManager.analytics.trackProgressSynchronizationError(error)
    }
}
