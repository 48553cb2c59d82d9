package com.jalralix.threetiles.collections

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Emits a constant false for a true value, otherwise follows the mapped collections count.
internal class CollectionsCountTransform(private val manager: CollectionManager) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, value: Boolean) {
        val flow = if (value) {
            // A true input yields a single false without querying the database.
            flowOf(false)
        } else {
            // Equal consecutive counts are dropped, so the collector only sees changes.
            CollectionsCountFlow(manager.collectionsDao.observeCollectionsCount())
                    .distinctUntilChanged()
        }
        collector.emitAll(flow)
    }
}
