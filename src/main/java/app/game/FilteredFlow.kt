/*
 * A Boolean flow that, when collected, wraps the collector in FilteredCollector, so only upstream
 * false values arrive.
 */
package app.game

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(private val upstream: Flow<Boolean>): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilteredCollector(collector))
    }
}
