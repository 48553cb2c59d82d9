/*
 * Each collect wraps the given collector in a new TrueFilterCollector, so upstream's false values
 * never reach it and the true values keep their order.
 */
package app.norlatix.autointro

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops `false` emissions from [upstream].
 */
internal class TrueFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TrueFilterCollector(collector))
    }
}
