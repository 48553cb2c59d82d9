package com.jalralix.threetiles.consent

import i60.Flow
import i60.FlowCollector

class ConsentRequestFlow(
    private val upstream: Flow<ConsentRequestConfig>
) : Flow<Boolean> {
    
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits one true for each upstream request config.
        upstream.collect(ConsentRequestMapper(collector))
    }
}
