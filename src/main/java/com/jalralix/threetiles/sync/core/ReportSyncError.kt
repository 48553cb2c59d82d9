package com.jalralix.threetiles.sync.core

import analytics.events.LoginTracking
import kotlinx.coroutines.CoroutineScope

// Coroutine body that reports a failed progress synchronization.
class ReportSyncError(
    private val syncManager: SyncManager,
    private val error: Throwable
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // This only records the error through analytics. Nothing is rethrown or retried here.
        LoginTracking.trackProgressSynchronizationError(syncManager.analytics, error)
    }
}
