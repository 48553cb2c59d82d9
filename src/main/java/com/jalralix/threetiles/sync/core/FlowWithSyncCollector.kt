/*
 * Turns null or irrelevant values into null instead of dropping them, so each upstream emission
 * yields exactly one downstream emission.
 */
package com.jalralix.threetiles.sync.core

import app.sync.AppStateFingerprintSource
import app.sync.isRelevant
import kotlinx.coroutines.flow.FlowCollector

class FlowWithSyncCollector<T : AppStateFingerprintSource>(
    private val downstream: FlowCollector<T?>,
    private val sync: SyncState
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        val result = if (value != null && value.isRelevant(sync)) value else null
        downstream.emit(result)
    }
}
