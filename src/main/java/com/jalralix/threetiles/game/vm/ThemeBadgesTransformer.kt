/*
 * Forwards all game badges observed for the theme's TLE type, or for null when there is no theme.
 */
package com.jalralix.threetiles.game.vm

import app.chest.getTleType
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ThemeBadgesTransformer(private val model : GameViewModel) {
    suspend operator fun invoke(collector : FlowCollector<Any?>, theme : Theme?) {
        // The model-level flag limits tracking of the show attempt to the first invocation per
        // model, whatever theme later invocations receive.
        if(!model.isTlePriorityTracked) {
            model.isTlePriorityTracked = true
            model.tlePriorityManager.trackAttemptToShow()
        }
        val result = model.badgesManager.observeGameBadges(
            theme?.getTleType()
        )
        collector.emitAll(result)
    }
}
