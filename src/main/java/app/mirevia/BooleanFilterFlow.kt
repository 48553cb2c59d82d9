/*
 * Works as a hand-written filter. collect wraps the downstream collector and collects the upstream
 * into it, so each value runs through the wrapper's emit in the collecting coroutine, with no
 * buffering.
 */
package app.mirevia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the true values of the upstream flow.
 */
class BooleanFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val downstream = BooleanFilterCollector(collector)
        upstream.collect(downstream)
    }

    private class BooleanFilterCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) downstream.emit(value)
        }
    }
}
