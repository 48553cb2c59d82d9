/*
 * Forwards only true values to the downstream collector; false values are dropped and never reach
 * it.
 */
package com.jalralix.threetiles.consent

import kotlinx.coroutines.flow.FlowCollector

class FilteredConsentCollector<T : Boolean>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        if (value) {
            downstream.emit(value)
        }
    }
}
