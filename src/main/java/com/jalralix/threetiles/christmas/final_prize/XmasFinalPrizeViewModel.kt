/*
 * View model for the Christmas final-prize dialog. It passes its injected saved state, theme
 * holder, bonus controller, rewarded-video manager, sound player and GandalfManager straight to
 * BaseBoxDialogViewModel, and keeps three of them as private fields as well. Its only behaviour of
 * its own is reporting that doubling is unsupported.
 */
package com.jalralix.threetiles.christmas.final_prize

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.gandalf.GandalfManager
import app.ads.rewards.RewardedVideoManager
import app.sound.SoundEffectPlayer
import app.theme.GameThemeHolder as ActiveThemeHolder
import javax.inject.Inject

class XmasFinalPrizeViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val bonusController: ProductBonusController,
    private val gandalfManager: GandalfManager,
    private val rewardedVideoManager: RewardedVideoManager,
    activeThemeHolder: ActiveThemeHolder,
    soundEffectPlayer: SoundEffectPlayer
) : BaseBoxDialogViewModel(
    savedState,
    activeThemeHolder,
    bonusController,
    gandalfManager,
    rewardedVideoManager,
    soundEffectPlayer
) {

    override val isDoubleSupported: Boolean = false
}
