/*
 * A Boolean flow that yields only its upstream's true values; every collect call collects upstream
 * again through a new TrueFilterCollector.
 */
package com.jalralix.threetiles.consent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TrueFilterCollector(collector))
    }
}
