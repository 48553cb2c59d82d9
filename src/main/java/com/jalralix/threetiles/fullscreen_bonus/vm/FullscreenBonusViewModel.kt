/*
 * Holds the bonus shown by a fullscreen dialog in saved state, reads it lazily on first access
 * and, once the dialog's exit finishes, reports that same bonus to the BonusController as
 * dismissed.
 */
package com.jalralix.threetiles.fullscreen_bonus.vm

import androidx.lifecycle.SavedStateHandle
import bonuses.BonusController
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.inapps.model.ProductBonus
import javax.inject.Inject
import app.theme.GameThemeHolder as ActiveThemeHolder

class FullscreenBonusViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    activeThemeHolder: ActiveThemeHolder,
    private val bonusController: BonusController,
) : BaseDialogViewModel(savedState, dialogBackgroundManager, activeThemeHolder) {

    /**
     * Reads the bonus stored under ARG_BONUS; the `!!` throws if nothing is stored, so the
     * argument must be present before `bonus` is first read.
     */
    private class SavedBonusProvider(
        private val savedStateHandle: SavedStateHandle
    ) : () -> ProductBonus {
        override fun invoke(): ProductBonus = savedStateHandle.get(ARG_BONUS)!!
    }

    val bonus: ProductBonus by lazy(SavedBonusProvider(savedState))

    override fun onExitComplete() {
        super.onExitComplete()
        // Runs after the base exit handling, which can be the first read of `bonus`.
        bonusController.onBonusDismissed(bonus)
    }

    companion object {
        const val ARG_BONUS = "bonus"
    }
}
