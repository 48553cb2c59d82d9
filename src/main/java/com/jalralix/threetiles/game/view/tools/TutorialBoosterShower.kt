/*
 * Shows the infinity tutorial dialog for an active booster, then marks the tutorial as shown on
 * the controller.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.infinity.tutorial.view.InfinityTutorialDialog
import com.jalralix.threetiles.theme.Theme
import app.dialog.DialogManagerUtils
import app.refill2.BoosterState

internal class TutorialBoosterShower(
    private val controller: InfinityTutorialController
) : suspend (Triple<Theme, BoosterType, BoosterState>) -> Unit {
    override suspend fun invoke(tuple: Triple<Theme, BoosterType, BoosterState>) {
        val (theme, booster, state) = tuple
        // remainedMillis is measured when this runs. For example, infiniteUntil 10_000 ms after
        // now gives 10_000. It goes negative if the period has already ended.
        DialogManagerUtils.showSingleInFragment(
            dialogManager = controller.dialogManager,
            newDialog = InfinityTutorialDialog.TutorialArgs(
                theme = theme,
                boosterType = booster,
                remainedMillis = state.infiniteUntil - System.currentTimeMillis()
            )
        )
        // The flag is set only after showSingleInFragment returns. If that call throws,
        // tutorialShown stays unchanged.
        controller.tutorialShown.set(true)
    }
}
