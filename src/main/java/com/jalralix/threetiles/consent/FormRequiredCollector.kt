/*
 * Passes FormIsRequired and Complete statuses downstream and drops every other status value.
 */
package com.jalralix.threetiles.consent

import com.jalralix.threetiles.consent.ConsentController.ConsentFormStatus
import kotlinx.coroutines.flow.FlowCollector

class FormRequiredCollector<T : ConsentFormStatus>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        // The when has no else branch, so any status not listed here falls through with no
        // emission.
        when (value) {
            ConsentFormStatus.FormIsRequired,
            ConsentFormStatus.Complete -> {
                downstream.emit(value)
            }
        }
    }
}
