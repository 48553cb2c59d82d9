/*
 * View model for the level chest bonus dialog, built on BaseBoxDialogViewModel with chest-specific
 * campaign events, rewarded-video id and refill host. It reads the level number and chest type
 * from the dialog arguments in saved state and picks the action mode from remote config according
 * to the level. Because init reads actionMode, that choice is made during construction, and the
 * bonus is granted at once unless the mode is CollectOrSkip. When the exit completes, a non-null
 * result is sent to analytics together with the chest type and level.
 */
package com.jalralix.threetiles.chest.bonus.vm

import androidx.lifecycle.SavedStateHandle
import app.chest.data.ChestType
import app.purchase.RefillHost
import app.theme.GameThemeHolder
import app.ads.rewards.RewardedVideoManager
import app.analytics.AnalyticsTracker
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.sound.SoundEffectPlayer
import analytics.events.trackGarlaLinOpened
import chest.toChestDialogResult
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel.ActionMode
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel.ExitType
import com.jalralix.threetiles.chest.ChestSkipButtonEnabledConfig
import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.BonusSource.PurchaseSourceType
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import javax.inject.Inject
import kotlin.math.abs

class GarlaLinBoxViewModel @Inject constructor(
    savedState: SavedStateHandle,

    gameThemeHolder: GameThemeHolder,
    bonusController: ProductBonusController,
    gandalfManager: GandalfManager,
    remoteConfig: RemoteConfig,
    rewardedVideoManager: RewardedVideoManager,
    soundPlayer: SoundEffectPlayer,

    private val analytics: AnalyticsTracker,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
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

    override val rvHandlerId: String = "level chest bonus"

    override val doubleEvent = CampaignEvent.CHEST_DOUBLE_BONUS
    override val collectEvent = CampaignEvent.CHEST_COLLECT_BONUS

    /**
     * A missing argument falls back to level 0, which also feeds the threshold choice in
     * actionMode.
     */
    val levelNumber: Int by lazy {
        savedState.get<Int>(GarlaLinBoxDialog.ARG_LEVEL_NUMBER) ?: 0
    }

    val chestType: ChestType by lazy {
        // The argument is a ChestType ordinal. A missing key becomes -1, and -1 or any
        // out-of-range index gives null, so !! throws and the view model cannot be built without a
        // valid type.
        ChestType.values().getOrNull(savedState.get<Int>(GarlaLinBoxDialog.ARG_CHEST_TYPE) ?: -1)!!
    }

    // Uses the mode whose level threshold is reached and closest to the current level
    override val actionMode: ActionMode by lazy {
        val remote = remoteConfig.getCustomObjectIfReadyOrNull(
            RemoteConfigKey.ChestSkipButtonEnabledConfig,
            ChestSkipButtonEnabledConfig::class.java
        )
        // If the remote object is not ready, the default is CollectOrDouble with no thresholds.
        val targetType = remote ?: ChestSkipButtonEnabledConfig(
            ActionMode.CollectOrDouble,
            null
        )

        // With no values map, the default mode is returned directly.
        val values = targetType.values ?: return@lazy targetType.defaultMode
        // For example, with values {CollectOrSkip: 10, CollectOrDouble: 20}, level 15 keeps only
        // 10 and gives CollectOrSkip. Level 25 keeps both, and 20 is closer, giving
        // CollectOrDouble. At level 5 no entry passes, so defaultMode is used.
        values.filter { it.value <= levelNumber }.minByOrNull {
            abs(it.value - levelNumber)
        }?.key ?: targetType.defaultMode
    }

    override val exitType = ExitType.NoRefill

    override val refillHost = RefillHost.Main

    init {
        // Reading actionMode here forces the lazy remote-config lookup during construction, so the
        // level and config at that moment decide whether the bonus is granted now.
        if (actionMode != ActionMode.CollectOrSkip) {
            bonusController.grantBonus(
                originalBonus, BonusSource(PurchaseSourceType.CoreChest),
                RefillParams(listOf(refillHost))
            )
        }
    }


    override fun onExitComplete() {
        super.onExitComplete()
        // Analytics run only when the base class has set a result; a null result records nothing.
        result?.let { result ->
            analytics.trackGarlaLinOpened(
                chestDialogResult = result.toChestDialogResult(),
                chestType = chestType,
                levelIndex = levelNumber
            )
        }
    }

}
