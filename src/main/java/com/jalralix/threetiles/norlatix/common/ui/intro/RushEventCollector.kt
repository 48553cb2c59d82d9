package com.jalralix.threetiles.norlatix.common.ui.intro

import app.obratra.ObraTraStatus
import app.obratra.findEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the model rather than the id, so eventId is read at emit time, after construction has
 * finished.
 */
internal class RushEventCollector(
    private val collector: FlowCollector<ObraTraStatus.ObraTraEvent?>,
    private val model: NorlaTixIntroViewModel,
) : FlowCollector<ObraTraStatus?> {

    // Passes on the event matching the screen's event id, or null if there is none.
    override suspend fun emit(value: ObraTraStatus?) {
        collector.emit(value?.findEvent(model.eventId))
    }

}
