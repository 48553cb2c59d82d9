/*
 * Turns each event status into an optional ShowRequest of the Rush type, using the eventId of the
 * first ActiveEvent whose result is set and passing over every other event.
 */
package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import app.obratra.ObraTraStatus
import app.obratra.ObraTraStatus.ObraTraEvent
import kotlinx.coroutines.flow.FlowCollector
import time.week.NorlaTixType

internal class EventIdCollector(
    private val downstream: FlowCollector<ShowRequest?>,
) : FlowCollector<ObraTraStatus?> {
    override suspend fun emit(value: ObraTraStatus?) {
        val eventId = value
            ?.events
            ?.firstOrNull { it is ObraTraEvent.ActiveEvent && it.result != null }
            ?.let { it as ObraTraEvent.ActiveEvent }
            ?.eventId
        // A null status, a missing events list or no matching event gives null, and that null is
        // still emitted rather than skipped.
        val request = eventId?.let { ShowRequest(it, NorlaTixType.Rush) }
        downstream.emit(request)
    }
}
