/*
 * Sets up the final-prize box for the shared box view model: a single collect action, exit without
 * refill, and the main refill host. At construction it adds the streak progress plugin with the
 * streak manager. The dialog waits on this plugin's update-complete signal. When the exit
 * completes, the base handling runs first, and then the completion controller is told that the
 * final-prize dialog closed.
 */
package com.jalralix.threetiles.tle.final_prize

import androidx.lifecycle.SavedStateHandle
import app.ads.rewards.RewardedVideoManager
import app.game.TleCompletionController
import app.purchase.RefillHost
import app.sound.SoundEffectPlayer
import evbeza.EvbeZaManager
import app.streak.addStreakProgressPlugin
import app.theme.GameThemeHolder
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.ProductBonusController
import javax.inject.Inject

class TleFinalPrizeViewModel @Inject constructor(
    savedState: SavedStateHandle,
    bonusController: ProductBonusController,
    private val gandalfManager: GandalfManager,
    private val rewardedVideoManager: RewardedVideoManager,
    private val streakManager: EvbeZaManager,
    gameThemeHolder: GameThemeHolder,
    soundEffectPlayer: SoundEffectPlayer,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val tleCompletionController: TleCompletionController,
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

    override val actionMode: ActionMode = ActionMode.SingleCollect
    override val exitType: ExitType = ExitType.NoRefill
    override val refillHost: RefillHost = RefillHost.Main

    init {
        // Runs in init, so the plugin exists before the dialog subscribes to its update-complete
        // signal.
        addStreakProgressPlugin(
            evbeZaManager = streakManager,
        )
    }

    /**
     * super runs first, so the base exit handling is done before the completion controller hears
     * of the closing.
     */
    override fun onExitComplete() {
        super.onExitComplete()
        tleCompletionController.onTleFinalPrizeDialogClosed()
    }

}
