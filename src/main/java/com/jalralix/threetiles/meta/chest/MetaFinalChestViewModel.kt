/*
 * View model for the final meta chest dialog that fills in the settings BaseBoxDialogViewModel
 * needs for this chest. These settings are the collect mode, the refill host, the exit type, the
 * campaign event used for doubling, and the bonus source for a doubled reward. The collect mode
 * comes from the dialog's x2 argument in saved state. After the base class finishes the exit, it
 * reports the chest result to analytics together with the count of finished levels.
 */
package com.jalralix.threetiles.meta.chest

import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsTracker
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import javax.inject.Inject
import app.purchase.RefillHost
import app.ads.rewards.RewardRequest
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.VideoReward
import app.sound.SoundEffectPlayer
import app.theme.GameThemeHolder
import analytics.events.trackMetaChest
import chest.toChestDialogResult

class MetaFinalChestViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    bonusController: ProductBonusController,
    gandalfManager: GandalfManager,
    rewardedVideoManager: RewardedVideoManager,
    soundPlayer: SoundEffectPlayer,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val analytics: AnalyticsTracker,
    private val levelProgressManager: LevelProgressManager
) : BaseBoxDialogViewModel(
    savedState,
    gameThemeHolder,
    bonusController,
    gandalfManager,
    rewardedVideoManager,
    soundPlayer,
    dialogManager,
    dialogObserver
) {

    /**
     * Only a stored true gives CollectOrDouble; a missing key or false falls back to
     * SingleCollect, so a dialog built without the flag still offers a plain collect.
     */
    override val actionMode: BaseBoxDialogViewModel.ActionMode =
        if (savedState.get<Boolean>(MetaFinalChestDialog.ARG_IS_X2_ENABLED) == true) {
            BaseBoxDialogViewModel.ActionMode.CollectOrDouble
        } else {
            BaseBoxDialogViewModel.ActionMode.SingleCollect
        }

    override val refillHost: RefillHost = RefillHost.Main

    override val exitType: BaseBoxDialogViewModel.ExitType = BaseBoxDialogViewModel.ExitType.OuterRefill

    override val doubleEvent: CampaignEvent = CampaignEvent.META_CHEST_DOUBLE_BONUS

    /**
     * Tags a bonus earned by a rewarded video with the MetaChestX2 purchase type, the rewarded
     * product id, and the request's source event and campaign name and type.
     */
    override fun bonusSourceForDoubledReward(
        reward: VideoReward,
        rvParams: RewardRequest
    ): BonusSource {
        return BonusSource.BonusRequest(
            BonusSource.PurchaseSourceType.MetaChestX2,
            reward.product.id,
            rvParams.source.event,
            rvParams.campaign.name,
            rvParams.campaign.type
        )
    }

    /**
     * The base exit logic runs first. Tracking happens afterward and only when a result exists, so
     * an exit without a result sends no meta chest event.
     */
    override fun onExitComplete() {
        super.onExitComplete()
        result?.let { analytics.trackMetaChest(it.toChestDialogResult(), levelProgressManager.finishedLevelsCount) }
    }
}
