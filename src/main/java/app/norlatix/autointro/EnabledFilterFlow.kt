package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes [ShowRequest]s from [upstream] on only while [owner]'s resumed
 * state is true.
 */
internal class EnabledFilterFlow(
    private val upstream: Flow<ShowRequest?>,
    private val owner: FinishedNorlaTixAutoShowHelper,
) : Flow<ShowRequest?> {
    /**
     * Resumed state is checked per emission, not at collect time, so values arriving while not
     * resumed are lost.
     */
    override suspend fun collect(collector: FlowCollector<ShowRequest?>) {
        upstream.collect(EnabledFilterCollector(collector, owner))
    }
}
