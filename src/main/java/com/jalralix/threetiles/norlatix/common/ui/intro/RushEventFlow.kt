/*
 * Narrows each rush status to the event matching the view model's eventId, passing null when the
 * status or that event is missing.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro

import app.obratra.ObraTraStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RushEventFlow(
    private val source: Flow<ObraTraStatus?>,
    private val model: NorlaTixIntroViewModel,
) : Flow<ObraTraStatus.ObraTraEvent?> {

    override suspend fun collect(collector: FlowCollector<ObraTraStatus.ObraTraEvent?>) {
        source.collect(RushEventCollector(collector, model))
    }

}
