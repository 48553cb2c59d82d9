/*
 * A gate collector: true values pass straight to downstream, and false values are discarded with
 * no downstream call.
 */
package com.jalralix.threetiles.consent

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterCollector<T : Boolean>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        if (value) {
            downstream.emit(value)
        }
    }
}
