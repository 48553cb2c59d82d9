/*
 * Each collect starts a fresh collection of upstream through a new ConstantMapCollector, so the
 * order and number of emissions and any thrown exception come straight from upstream; only the
 * values change.
 */
package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every emission from [upstream] to the constant [item].
 */
internal class ConstantMapFlow(
    private val upstream: Flow<Boolean>,
    private val item: ShowRequest,
) : Flow<ShowRequest> {
    override suspend fun collect(collector: FlowCollector<ShowRequest>) {
        upstream.collect(ConstantMapCollector(collector, item))
    }
}
