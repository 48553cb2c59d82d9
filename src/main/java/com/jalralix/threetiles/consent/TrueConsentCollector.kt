/*
 * A Boolean flow that collects upstream through a TrueConsentEmitter, so each collector receives
 * only the true values, in upstream order.
 */
package com.jalralix.threetiles.consent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueConsentCollector(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TrueConsentEmitter(collector))
    }
}
