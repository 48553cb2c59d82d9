/*
 * Configures the shared box-dialog view model for the daily gift: Hilt injects every dependency
 * and hands it straight to BaseBoxDialogViewModel, while the overrides below pick the
 * collect-or-double action, the rewarded-video handler id and the campaign event for the double
 * tap.
 */
package com.jalralix.threetiles.ixrerio.gift.vm

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.ProductBonusController
import app.ads.rewards.RewardedVideoManager
import app.sound.SoundEffectPlayer
import app.theme.GameThemeHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * gandalfManager and rewardedVideoManager are both kept as private properties here and also passed
 * to the base constructor; the other dependencies go only to the base class.
 */
@HiltViewModel
class IxreRioDialogViewModel @Inject constructor(
    savedState: SavedStateHandle,
    bonusController: ProductBonusController,
    private val gandalfManager: GandalfManager,
    private val rewardedVideoManager: RewardedVideoManager,
    gameThemeHolder: GameThemeHolder,
    soundEffectPlayer: SoundEffectPlayer,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
) : BaseBoxDialogViewModel(
        savedState,
        gameThemeHolder,
        bonusController,
        gandalfManager,
        rewardedVideoManager,
        soundEffectPlayer,
        dialogManager,
        dialogObserver
    ) {

    override val actionMode: ActionMode = ActionMode.CollectOrDouble

    override val rvHandlerId: String = "double gift"
    override val doubleEvent: CampaignEvent = CampaignEvent.GIFT_DOUBLE_TAPPED
}
