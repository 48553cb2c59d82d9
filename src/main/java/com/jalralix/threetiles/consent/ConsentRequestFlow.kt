/*
 * Turns each upstream request config into a single true value by collecting upstream through
 * ConsentRequestMapper, keeping upstream order.
 */
package com.jalralix.threetiles.consent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsentRequestFlow(
    private val upstream: Flow<ConsentRequestConfig>
) : Flow<Boolean> {
    
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ConsentRequestMapper(collector))
    }
}
