package com.jalralix.threetiles.collections

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the true values of the source flow.
internal class BooleanFilteringFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect wraps a fresh collector, so every collection filters independently.
        source.collect(BooleanFilteringCollector(collector))
    }
}
