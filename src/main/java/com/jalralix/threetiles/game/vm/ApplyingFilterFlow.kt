/*
 * Wraps a sync state flow and forwards downstream only those states whose isApplying flag is
 * false, dropping the rest. Each collect wraps the caller's collector in a new filtering
 * collector.
 */
package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.sync.core.SyncState.State as SyncState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApplyingFilterFlow(private val source : Flow<SyncState>) : Flow<SyncState> {
    class ApplyingFilterCollector(
        private val downstream : FlowCollector<SyncState>
    ) : FlowCollector<SyncState> {
        override suspend fun emit(value: SyncState) {
            if (!value.isApplying) {
                downstream.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<SyncState>) {
        source.collect(ApplyingFilterCollector(collector))
    }
}
