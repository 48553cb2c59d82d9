package com.jalralix.threetiles.collections

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on values only while the collections hint has not been shown yet.
internal class HintShownFilteringFlow(private val source: Flow<Boolean>,
                                      private val manager: CollectionManager) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The manager is passed along so the hint flag is read per value.
        source.collect(HintShownFilteringCollector(collector, manager))
    }
}
