/*
 * Wraps a downstream collector and passes on only true values, dropping each false one.
 */
package com.jalralix.threetiles.sync.core

import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) collector.emit(value)
    }
}
