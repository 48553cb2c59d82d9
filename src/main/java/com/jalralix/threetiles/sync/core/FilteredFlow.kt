package com.jalralix.threetiles.sync.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that forwards only the `true` values of the upstream flow.
class FilteredFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    /**
     * Each collect call collects upstream again, wrapped in a new filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilteredFlowCollector(collector))
    }
}
