/*
 * Converts each booster-state map from upstream into the active booster for a fixed theme, or
 * null. It emits once per map, including the nulls. The search runs through ActiveBoosterFinder on
 * Dispatchers.Default, and the result is emitted back in the collecting coroutine's context.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.theme.Theme
import app.refill2.BoosterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ThemedBoosterFlow(
    private val upstream: Flow<Map<BoosterType, BoosterState>>,
    private val theme: Theme
) : Flow<Triple<Theme, BoosterType, BoosterState>?> {

    override suspend fun collect(collector: FlowCollector<Triple<Theme, BoosterType, BoosterState>?>) {
        upstream.collect(
            collector = ThemedBoosterCollector(
                downstream = collector,
                theme = theme
            )
        )
    }

    private class ThemedBoosterCollector(
        private val downstream: FlowCollector<Triple<Theme, BoosterType, BoosterState>?>,
        private val theme: Theme
    ) : FlowCollector<Map<BoosterType, BoosterState>> {
        /**
         * Only the search moves to Dispatchers.Default. Calling downstream.emit from inside
         * withContext would violate Flow's context preservation and throw.
         */
        override suspend fun emit(value: Map<BoosterType, BoosterState>) {
            downstream.emit(
                withContext(Dispatchers.Default) {
                    ActiveBoosterFinder(
                        boosterMap = value,
                        theme = theme
                    ).invoke()
                }
            )
        }
    }
}
