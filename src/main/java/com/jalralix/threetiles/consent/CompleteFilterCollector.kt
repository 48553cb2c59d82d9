/*
 * Forwards only statuses equal to Complete to the wrapped downstream collector and drops every
 * other status value.
 */
package com.jalralix.threetiles.consent

import com.jalralix.threetiles.consent.ConsentController.ConsentFormStatus
import kotlinx.coroutines.flow.FlowCollector

class CompleteFilterCollector<T : ConsentFormStatus>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        // An equality check, so any status other than Complete returns at once and downstream is
        // never called.
        if (value == ConsentFormStatus.Complete) {
            downstream.emit(value)
        }
    }
}
