/*
 * Maps a theme to a flow that yields that theme's active booster triple, or null, each time the
 * controller reports booster states.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.theme.Theme
import app.refill2.BoosterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ResumeBoostersFlatMap(
    private val controller: InfinityTutorialController
) : (Theme) -> Flow<Triple<Theme, BoosterType, BoosterState>?> {
    override fun invoke(theme: Theme): Flow<Triple<Theme, BoosterType, BoosterState>?> {
        // distinctUntilChanged compares triples with equals, so a booster map update that leaves
        // the result unchanged emits nothing.
        return ThemedBoosterFlow(
            upstream = controller.observeBoosters(theme),
            theme = theme
        ).distinctUntilChanged()
    }
}
