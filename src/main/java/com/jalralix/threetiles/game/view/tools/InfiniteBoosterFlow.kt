/*
 * Filters a stream of theme, booster type and state triples down to the entries whose infinite
 * period still has time left.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.refill2.BoosterState

class InfiniteBoosterFlow(
    val source: Flow<Triple<Theme, BoosterType, BoosterState>>
) : Flow<Triple<Theme, BoosterType, BoosterState>> {
    override suspend fun collect(collector: FlowCollector<Triple<Theme, BoosterType, BoosterState>>) {
        source.collect {
            // only pass boosters that stay infinite for more than two more seconds
            if (it.third.infiniteUntil > System.currentTimeMillis() + 2000) {
                collector.emit(it)
            }
        }
    }
}
