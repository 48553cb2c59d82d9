/*
 * Wraps a Boolean flow and re-emits only its false values, dropping every true one as it arrives.
 */
package com.jalralix.threetiles.game.view.tools

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect {
        if (!it) {
            collector.emit(it)
        }
    }
}
