/*
 * Lets a collector see only the negative readings of a Boolean flow. ResumeObstacleFlatMap relies
 * on this to fire once no obstacle is active.
 */
package com.jalralix.threetiles.game.view.tools

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the false values of the upstream flow
internal class TrueOnlyFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            collector = TrueOnlyCollector(
                downstream = collector
            )
        )
    }

    private class TrueOnlyCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // True values emit nothing. An upstream that only ever sends true therefore leaves a
            // downstream take(1) waiting forever.
            if (!value) {
                downstream.emit(value)
            }
        }
    }
}
