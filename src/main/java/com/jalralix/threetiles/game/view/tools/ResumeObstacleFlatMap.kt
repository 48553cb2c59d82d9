/*
 * Holds back an active-booster tuple until the obstacle manager reports no active obstacle, then
 * emits it. A null tuple skips the obstacle check entirely.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.theme.Theme
import app.refill2.BoosterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take

internal class ResumeObstacleFlatMap(
    private val controller: InfinityTutorialController
) : (Triple<Theme, BoosterType, BoosterState>?) -> Flow<Triple<Theme, BoosterType, BoosterState>?> {
    /**
     * Because of take(1), the obstacle subscription is cancelled after the first inactive reading,
     * so later obstacle changes cannot re-emit the tuple.
     */
    override fun invoke(tuple: Triple<Theme, BoosterType, BoosterState>?): Flow<Triple<Theme, BoosterType, BoosterState>?> {
        // A null tuple becomes a single null emission and never subscribes to obstacle state.
        if (tuple == null) return flowOf(null)

        // Waits until no obstacle is active, then emits the tuple once
        return BoosterTupleFlow(
            upstream = TrueOnlyFlow(
                upstream = controller.obstacleManager.observeIsAnyObstacleActiveFlow(1000)
            ),
            tuple = tuple
        ).take(1)
    }
}
