/*
 * Configures BaseBoxDialogViewModel for this dialog. It forwards every injected dependency to the
 * base constructor, and it fixes the action mode, the campaign event used for doubling and a
 * handler id string.
 */
package com.jalralix.threetiles.ixrerio.vm

import ads.RewardedVideoManager
import androidx.lifecycle.SavedStateHandle
import bonus.BonusController
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import sounds.SoundEffectPlayer
import app.theme.GameThemeHolder as ActiveThemeHolder

@HiltViewModel
class IxreRioDialogViewModel @Inject constructor(
    savedState: SavedStateHandle,
    bonusController: BonusController,
    private val gandalfManager: GandalfManager,
    private val rewardedVideoManager: RewardedVideoManager,
    activeThemeHolder: ActiveThemeHolder,
    soundEffectPlayer: SoundEffectPlayer,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseBoxDialogViewModel(
    savedState,
    activeThemeHolder,
    bonusController,
    gandalfManager,
    rewardedVideoManager,
    soundEffectPlayer,
    dialogManager,
    dialogObserver
) {

    /**
     * The getter runs on each read but always returns CollectOrDouble.
     */
    override val actionMode: ActionMode
        get() = ActionMode.CollectOrDouble

    override val doubleEvent: CampaignEvent = CampaignEvent.DAILY_GIFT_DOUBLE

    /**
     * This fixed string is the value that the base class reads through rvHandlerId.
     */
    override val rvHandlerId: String = "double gift"

}
