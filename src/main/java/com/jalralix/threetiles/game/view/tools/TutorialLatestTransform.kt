/*
 * Ignores the Boolean it receives and emits every theme from the controller's flow, suspending
 * until that flow ends.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class TutorialLatestTransform(
    val controller: InfinityTutorialController
) {
    suspend operator fun invoke(collector: FlowCollector<Theme>, value: Boolean) =
        collector.emitAll(controller.themeFlow)
}
