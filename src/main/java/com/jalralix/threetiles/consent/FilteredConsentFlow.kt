/*
 * A Boolean flow that yields only its upstream's true values, filtering each one through a new
 * FilteredConsentCollector on each collect call.
 */
package com.jalralix.threetiles.consent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredConsentFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilteredConsentCollector(collector))
    }
}
