package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valranor.ValraNorStatus

/** Maps race status to a [ShowRequest] for its first race that has a result, or null. */
internal class RaceIdFlow(
    private val upstream: Flow<ValraNorStatus?>,
) : Flow<ShowRequest?> {
    /**
     * Cold flow: each collect starts a fresh upstream collection, so collectors share no state.
     */
    override suspend fun collect(collector: FlowCollector<ShowRequest?>) {
        upstream.collect(RaceIdCollector(collector))
    }
}
