/*
 * Passes theme, booster and state triples through only while the controller reports the tutorial
 * as not shown.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.refill2.BoosterState

class TutorialGatedFlow(
    val source: Flow<Triple<Theme, BoosterType, BoosterState>>,
    val controller: InfinityTutorialController
) : Flow<Triple<Theme, BoosterType, BoosterState>> {
    override suspend fun collect(collector: FlowCollector<Triple<Theme, BoosterType, BoosterState>>) {
        source.collect {
            // The flag is read for each element, so once it turns true, later values are dropped.
            if (!controller.tutorialShown.get()) {
                collector.emit(it)
            }
        }
    }
}
