package com.jalralix.threetiles.norlatix.common.ui.intro

import kotlinx.coroutines.flow.FlowCollector
import valranor.ValraNorStatus
import valranor.findRace

/**
 * Holds the model rather than the id, so eventId is read at emit time, after construction has
 * finished.
 */
internal class RaceEventCollector(
    private val collector: FlowCollector<ValraNorStatus.RaceState?>,
    private val model: NorlaTixIntroViewModel,
) : FlowCollector<ValraNorStatus?> {

    // Passes on the race matching the screen's event id, or null if there is none.
    override suspend fun emit(value: ValraNorStatus?) {
        collector.emit(value?.findRace(model.eventId))
    }

}
