package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops one [ShowRequest] when [owner]'s
 * [FinishedNorlaTixAutoShowHelper.skipRequested] flag is set, clearing the
 * flag on every emission.
 */
internal class FirstEmissionFilterFlow(
    private val upstream: Flow<ShowRequest?>,
    private val owner: FinishedNorlaTixAutoShowHelper
) : Flow<ShowRequest?> {
    /**
     * The flag lives on owner, so all collectors of this flow share it; one drop covers them all.
     */
    override suspend fun collect(collector: FlowCollector<ShowRequest?>) {
        upstream.collect(FirstEmissionFilterCollector(collector, owner))
    }
}
