/*
 * Checks a value's appStateFingerprint against the sync state, emitting the value if relevant and
 * null otherwise; each emission is forwarded once, never dropped.
 */
package com.jalralix.threetiles.sync.core

import app.sync.AppStateFingerprintSource
import kotlinx.coroutines.flow.FlowCollector

class NullIfNotRelevantCollector<T : AppStateFingerprintSource>(
    private val downstream: FlowCollector<T?>,
    private val sync: SyncState
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) = downstream.emit(
        value?.takeIf { sync.isRelevant(it.appStateFingerprint) }
    )
}
