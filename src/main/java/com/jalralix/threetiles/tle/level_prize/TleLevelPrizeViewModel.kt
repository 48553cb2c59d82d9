/*
 * Sets up the shared box dialog view model for the level prize. It uses the game refill host, its
 * own rewarded-video handler id, and a doubling campaign event tied to the theme's type. Whether
 * doubling is offered comes from the dialog's ARG_IS_RV_ENABLED argument, and a streak progress
 * plugin is attached on creation.
 */
package com.jalralix.threetiles.tle.level_prize

import androidx.lifecycle.SavedStateHandle
import app.ads.rewards.RewardedVideoManager
import app.analytics.AnalyticsTracker
import app.chest.getTleType
import app.purchase.RefillHost
import app.sentinel.SentinelBase
import app.sound.SoundEffectPlayer
import app.streak.addStreakProgressPlugin
import app.theme.GameThemeHolder
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.ProductBonusController
import evbeza.EvbeZaManager
import javax.inject.Inject

class TleLevelPrizeViewModel @Inject constructor(
    savedState: SavedStateHandle,
    bonusController: ProductBonusController,
    private val gandalfManager: GandalfManager,
    private val rewardedVideoManager: RewardedVideoManager,
    gameThemeHolder: GameThemeHolder,
    soundEffectPlayer: SoundEffectPlayer,
    dialogManager: DialogManager,
    private val analytics: AnalyticsTracker,
    private val evbeZaManager: EvbeZaManager,
    dialogObserver: DialogObserver,
) : BaseBoxDialogViewModel(
    savedState,
    gameThemeHolder,
    bonusController,
    gandalfManager,
    rewardedVideoManager,
    soundEffectPlayer,
    dialogManager,
    dialogObserver,
) {

    override val refillHost = RefillHost.Game

    override val rvHandlerId = "tle level prize"

    override val doubleEvent: CampaignEvent
        get() = CampaignEvent.TLE_LEVEL_BONUS_DOUBLE_TAPPED.forTle(theme?.getTleType())

    override val actionMode: BaseBoxDialogViewModel.ActionMode by lazy {
        // Only an explicit false gives SingleCollect. Both true and null, which is what a missing
        // key returns, fall to else, so doubling is offered by default.
        when (savedState.get<Boolean>(TleLevelBonusDialog.ARG_IS_RV_ENABLED)) {
            false -> BaseBoxDialogViewModel.ActionMode.SingleCollect
            else -> BaseBoxDialogViewModel.ActionMode.CollectOrDouble
        }
    }

    init {
        // Runs after the base class constructor and registers the plugin with evbeZaManager once
        // per view model instance.
        addStreakProgressPlugin(evbeZaManager)
    }

    override fun onDialogResultReady(result: SentinelBase?) {
        // The nullable result is passed unchanged to the base implementation.
        super.onDialogResultReady(result)
    }
}
