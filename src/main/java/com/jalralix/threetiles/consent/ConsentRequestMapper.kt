package com.jalralix.threetiles.consent

import kotlinx.coroutines.flow.FlowCollector

/**
 * The config payload is discarded; downstream learns only that a request arrived.
 */
class ConsentRequestMapper<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    
    // Every incoming request config is mapped to true.
    override suspend fun emit(value: T) {
        downstream.emit(true)
    }
}
