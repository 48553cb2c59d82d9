/*
 * A status flow that lets through only Complete values from its upstream, routing each upstream
 * value through a CompleteFilterCollector.
 */
package com.jalralix.threetiles.consent

import com.jalralix.threetiles.consent.ConsentController.ConsentFormStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompleteFilterFlow(
    private val upstream: Flow<ConsentFormStatus>
) : Flow<ConsentFormStatus> {
    
    override suspend fun collect(collector: FlowCollector<ConsentFormStatus>) {
        // A new filtering collector wraps each caller, so upstream is collected again for every
        // collect call.
        upstream.collect(CompleteFilterCollector(collector))
    }
}
