/*
 * Merges one flow per booster into a single flow of maps from booster type to its latest state.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import app.refill2.BoosterState

class BoosterMapFlow(val sources: Array<Flow<Pair<BoosterType, BoosterState>>>) :
    Flow<Map<BoosterType, BoosterState>> {
    override suspend fun collect(collector: FlowCollector<Map<BoosterType, BoosterState>>) =
        combine(sources.asIterable()) {
            // combine waits until every source has emitted once; if two pairs share a type, the
            // later one wins.
            it.associate { it }
        }.collect(collector)
}
