/*
 * Converts each matched rush event into the screen's Rush value, one output per event.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro

import app.obratra.ObraTraStatus
import kotlinx.coroutines.flow.FlowCollector

internal class RushStateCollector(
    private val collector: FlowCollector<NorlaTixIntroViewModel.State.Rush>
) : FlowCollector<ObraTraStatus.ObraTraEvent> {

    // Only a ready event carries a duration; any other event maps to 0.
    override suspend fun emit(value: ObraTraStatus.ObraTraEvent) {
        collector.emit(
            NorlaTixIntroViewModel.State.Rush(
                duration = if (value is ObraTraStatus.ObraTraEvent.ReadyEvent) {
                    value.duration
                } else {
                    // Zero is also what a non-rush screen gets from the placeholder flow, so the
                    // view cannot tell the two apart.
                    0L
                },
            )
        )
    }

}
