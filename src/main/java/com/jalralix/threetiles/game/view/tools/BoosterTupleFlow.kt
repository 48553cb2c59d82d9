/*
 * Turns a Boolean flow into a flow that emits one fixed theme-booster-state triple for every
 * upstream value. The value itself is ignored. The flow is cold: each collect starts a new
 * collection of upstream.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.theme.Theme
import app.refill2.BoosterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BoosterTupleFlow(
    private val upstream: Flow<Boolean>,
    private val tuple: Triple<Theme, BoosterType, BoosterState>
) : Flow<Triple<Theme, BoosterType, BoosterState>> {

    override suspend fun collect(
        collector: FlowCollector<Triple<Theme, BoosterType, BoosterState>>
    ) {
        upstream.collect(
            collector = BoosterTupleCollector(
                downstream = collector,
                tuple = tuple
            )
        )
    }

    private class BoosterTupleCollector(
        private val downstream: FlowCollector<Triple<Theme, BoosterType, BoosterState>>,
        private val tuple: Triple<Theme, BoosterType, BoosterState>
    ) : FlowCollector<Boolean> {
        /**
         * True and false both produce the same tuple. Any filtering must happen upstream, as
         * TrueOnlyFlow does in ResumeObstacleFlatMap.
         */
        override suspend fun emit(value: Boolean) {
            downstream.emit(tuple)
        }
    }
}
