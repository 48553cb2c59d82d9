/*
 * Drives the Halloween prize dialog. It forwards every injected dependency except the dialog
 * manager to BaseBoxDialogViewModel and keeps the dialog manager for itself. It changes the base
 * behaviour in two ways: the double option flag is off, and once the exit sequence finishes it
 * opens another dialog.
 */
package com.jalralix.threetiles.halloween.prize

import app.ads.rewards.RewardedVideoManager
import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.GandalfManager
import dialog.DialogContent
import javax.inject.Inject
import app.sound.SoundEffectPlayer
import app.theme.GameThemeHolder as ActiveThemeHolder

class HalloweenPrizeViewModel @Inject constructor(
        savedState: SavedStateHandle,
        activeThemeHolder: ActiveThemeHolder,
        bonusController: ProductBonusController,
        gandalfManager: GandalfManager,
        rewardedVideoManager: RewardedVideoManager,
        private val dialogManager: DialogManager,
        soundEffectPlayer: SoundEffectPlayer,
) : BaseBoxDialogViewModel(
        savedState = savedState,
        activeThemeHolder = activeThemeHolder,
        bonusController = bonusController,
        gandalfManager = gandalfManager,
        rewardedVideoManager = rewardedVideoManager,
        soundEffectPlayer = soundEffectPlayer,
) {

    /**
     * Overrides the base flag so this prize reports no double option.
     */
    override val isDoubleSupported = false

    override fun onExitComplete() {
        super.onExitComplete()

        // Runs after super.onExitComplete, so the base exit steps finish before the dialog manager
        // shows an empty DialogContent.
        dialogManager.show(DialogContent())
    }
}
