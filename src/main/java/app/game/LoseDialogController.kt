/*
 * Shows the game-lose dialog and coordinates it with a revive campaign. When a revive creative
 * with UI appears, the dialog closes and two one-shot jobs wait for either the dialog chain to end
 * or the campaign's secondary action, and either path can reopen the dialog. Reopening reuses the
 * theme and level id saved by showLooseDialog, so that call must come first.
 */
package app.game

import app.ixnodor.BoosterRvLimitManager
import app.ixnodor.CampaignAction
import app.ixnodor.addBoosterRvLimits
import app.ixnodor.emptyEventParams
import app.ixnodor.setRefillParams
import app.chest.getTleType
import extensions.addTo
import app.dialog.DialogType
import app.dialog.showSingleInFragment
import app.drarivo.ChainDialogClosed
import app.drarivo.DrariVoObserver
import app.purchase.RefillHost
import appscope.AppScope
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.loose.GameLoseDialogFactory
import com.jalralix.threetiles.theme.Theme
import com.talvotix.sdk.model.Campaign
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class LoseDialogController @Inject constructor(
    private val dialogManager: DialogManager,
    private val gandalfManager: GandalfManager,
    private val drariVoObserver: DrariVoObserver,
    private val appScope: AppScope,
    private val boosterRvLimitManager: BoosterRvLimitManager
) {

    /**
     * These are kept so the dialog can be rebuilt later, and reset clears them.
     */
    private var theme: Theme? = null
    private var levelId: String? = null

    /**
     * These jobs run on appScope until they take their one event or are cancelled here.
     */
    private val pendingJobs = mutableListOf<Job>()

    fun showLooseDialog(theme: Theme, levelId: String) {
        this.theme = theme
        this.levelId = levelId
        dialogManager.showSingleInFragment(GameLoseDialogFactory(theme, levelId))
    }

    fun onReviveCampaignShown(campaign: Campaign) {
        // No-UI creatives leave the dialog open and start no waits.
        if (!gandalfManager.isNoUiCreative(campaign)) {
            dialogManager.close(DialogType.Loose)
            // Cancelling first keeps at most one pair of waits alive if revive campaigns repeat.
            cancelPendingJobs()

            // This reopens the dialog once the chain closes without continuing, and take(1) ends
            // the job after that event.
            val chainDialogJob = drariVoObserver.events
                .filter { it is ChainDialogClosed && !it.isChainContinues }
                .take(1)
                .onEach { showLooseDialogFromState() }
                .launchIn(appScope)
            chainDialogJob.addTo(pendingJobs)

            // Only the secondary action of this same campaign, matched by name, triggers the
            // follow-up promo.
            val standardCreativeJob = gandalfManager.standardCreativeEvents
                .filter { it.campaign.name == campaign.name }
                .filter { it is CampaignAction.SecondaryCampaignAction }
                .take(1)
                .onEach {
                    // The refill params flag the refill as a revive for the game host.
                    val params = RefillParams(listOf(RefillHost.Game))
                        .apply { extras.putBoolean("REFILL_FLAG_USE_REVIVE", true) }
                        .let { refillParameters -> mutableMapOf<String, Any>().apply { setRefillParams(refillParameters) } }

                    val action = CampaignEvent.REVIVE_PROMO_CLOSED.forTle(theme?.getTleType())
                    val campaignParams = emptyEventParams()
                        .addBoosterRvLimits(boosterRvLimitManager, action)

                    val campaignAction = gandalfManager.presentCampaign(action, campaignParams.toMutableMap(), params)

                    // If no campaign is presented, the lose dialog is reopened instead.
                    if (campaignAction == null) {
                        showLooseDialogFromState()
                    }
                }
                .launchIn(appScope)
            standardCreativeJob.addTo(pendingJobs)
        }
    }

    fun onPromoRvWatched() {
        showLooseDialogFromState()
    }

    fun onReviveUsed() {
        // Reset cancels the waits and clears the saved state, so later events cannot reopen the
        // dialog.
        dialogManager.close(DialogType.Loose)
        reset()
    }

    fun onRvFailed() {
        cancelPendingJobs()
        showLooseDialogFromState()
    }

    private fun showLooseDialogFromState() {
        // Cancelling the remaining wait stops the other path from reopening the dialog again.
        // Nothing is shown when theme is null, for example after reset.
        cancelPendingJobs()
        theme?.let { theme ->
            dialogManager.showSingleInFragment(GameLoseDialogFactory(theme, levelId.orEmpty(), true))
        }
    }

    private fun cancelPendingJobs() {
        // Clearing after cancelling keeps finished jobs from piling up across revive attempts.
        pendingJobs.forEach(Job::cancel)
        pendingJobs.clear()
    }

    fun reset() {
        cancelPendingJobs()
        theme = null
        levelId = null
    }
}
