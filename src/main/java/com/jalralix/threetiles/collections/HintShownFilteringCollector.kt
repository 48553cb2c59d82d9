/*
 * Forwards values downstream only while the collections-hint preference reads false.
 */
package com.jalralix.threetiles.collections

import kotlinx.coroutines.flow.FlowCollector

internal class HintShownFilteringCollector(private val downstream: FlowCollector<Boolean>,
                                           private val manager: CollectionManager) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Read on every emission, so setting the flag stops later values at once.
        if (!manager.generalPrefs.isCollectionsHintShown.get()) {
            downstream.emit(value)
        }
    }
}
