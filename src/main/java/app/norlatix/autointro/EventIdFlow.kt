package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import app.obratra.ObraTraStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps event status to a [ShowRequest] for its first event that has a result, or null. */
internal class EventIdFlow(
    private val upstream: Flow<ObraTraStatus?>,
) : Flow<ShowRequest?> {
    /**
     * Each collect wraps the given collector anew, so separate collectors never share state.
     */
    override suspend fun collect(collector: FlowCollector<ShowRequest?>) {
        upstream.collect(EventIdCollector(collector))
    }
}
