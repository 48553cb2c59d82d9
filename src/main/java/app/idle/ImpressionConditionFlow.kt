/*
 * Turns a Boolean flow into a Unit flow: each source value, true or false, is forwarded as a bare
 * Unit, so collectors learn only that the source emitted.
 */
package app.idle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImpressionConditionFlow(
    private val source: Flow<Boolean>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ImpressionConditionCollector(collector))
    }

    class ImpressionConditionCollector(
        private val collector: FlowCollector<Unit>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            collector.emit(Unit)
        }
    }
}
