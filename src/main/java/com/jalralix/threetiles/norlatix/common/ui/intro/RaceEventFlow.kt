/*
 * Narrows each race status to the race matching the view model's eventId, passing null when the
 * status or that race is missing.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valranor.ValraNorStatus

internal class RaceEventFlow(
    private val source: Flow<ValraNorStatus?>,
    private val model: NorlaTixIntroViewModel,
) : Flow<ValraNorStatus.RaceState?> {

    override suspend fun collect(collector: FlowCollector<ValraNorStatus.RaceState?>) {
        source.collect(RaceEventCollector(collector, model))
    }

}
