/*
 * Forwards each true value to the downstream collector and drops each false value without emitting
 * anything.
 */
package com.jalralix.threetiles.consent

import kotlinx.coroutines.flow.FlowCollector

class TrueConsentEmitter<T : Boolean>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        if (value) {
            downstream.emit(value)
        }
    }
}
