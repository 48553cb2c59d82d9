/*
 * Turns a flow of levels into a flow of Booleans by calling isTle() on each level; the source is
 * collected only when this flow is collected.
 */
package com.jalralix.threetiles.game.view.onboarding

import app.levels.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TleStateFlow(
    private val source: Flow<Level>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TleStateCollector(collector))
    }

    class TleStateCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Level> {
        override suspend fun emit(value: Level) {
            // Emits one Boolean per level, so repeated equal values are not merged.
            collector.emit(value.isTle())
        }
    }
}
