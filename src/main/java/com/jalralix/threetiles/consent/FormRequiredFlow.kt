/*
 * A status flow that keeps only FormIsRequired and Complete values, collecting upstream anew
 * through a FormRequiredCollector on each collect call, in upstream order.
 */
package com.jalralix.threetiles.consent

import com.jalralix.threetiles.consent.ConsentController.ConsentFormStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FormRequiredFlow(
    private val upstream: Flow<ConsentFormStatus>
) : Flow<ConsentFormStatus> {
    
    override suspend fun collect(collector: FlowCollector<ConsentFormStatus>) {
        upstream.collect(FormRequiredCollector(collector))
    }
}
