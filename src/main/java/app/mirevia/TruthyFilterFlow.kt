/*
 * Uses the same collector chain as a filter, and the class name notwithstanding, a true value is
 * dropped. Each upstream value goes through the wrapper's emit in the collecting coroutine, and
 * the flow ends when the upstream ends.
 */
package app.mirevia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the false values of the upstream flow.
 */
class TruthyFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val downstream = TruthyFilterCollector(collector)
        upstream.collect(downstream)
    }

    private class TruthyFilterCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) downstream.emit(value)
        }
    }
}
