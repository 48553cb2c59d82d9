/*
 * Backs the simple playable dialog. Each argument that the dialog's show method put in the bundle
 * is read lazily from the SavedStateHandle on first use, and a missing value throws at its
 * non-null assertion. An action tap opens the destination URL, tracks a click for the campaign
 * type and closes. A close tap reports the closed creative to the Gandalf manager and then closes.
 */
package com.jalralix.threetiles.inapps.playable.simple

import androidx.lifecycle.SavedStateHandle
import activity.UrlLauncher
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.getCampaignEvent
import com.talvotix.sdk.model.CampaignType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.campaign.promo.TalvotixTracker
import app.theme.GameThemeHolder

@HiltViewModel
internal class SimplePlayableViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    private val gandalfManager: GandalfManager,
    private val gandalfAnalytics: TalvotixTracker,
    dialogObserver: DialogObserver,
    private val urlLauncher: UrlLauncher
) : BaseDialogViewModel<Boolean>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    /**
     * Read on first access, which happens when the dialog loads the page URL or the page asks for
     * the close timeout.
     */
    val params: SimplePlayableParams by lazy {
        savedState.get<SimplePlayableParams>(SimplePlayableDialog.ARG_PARAMS)!!
    }

    val campaignName: String by lazy {
        savedState.get<String>(SimplePlayableDialog.ARG_CAMPAIGN_NAME)!!
    }
    private val campaignEvent: CampaignEvent by lazy {
        savedState.getCampaignEvent()!!
    }

    private val campaignType: CampaignType by lazy {
        // A missing type becomes -1, and getOrNull turns -1 or any out-of-range index into null,
        // which then throws; for example, with three enum values, index 3 fails.
        CampaignType.values()
                .getOrNull(
                        savedState.get<Int>(SimplePlayableDialog.ARG_CAMPAIGN_TYPE) ?: -1
                )!!
    }
    private val destinationUrl: String by lazy {
        savedState.get<String>(SimplePlayableDialog.ARG_DESTINATION)!!
    }

    fun handleActionClicked() {
        urlLauncher.launch(destinationUrl)
        gandalfAnalytics.trackClick(campaignType)
        close()
    }

    fun handleCloseClicked() {
        gandalfManager.handlePromoCreativeClosed(campaignEvent, campaignName, null)
        close()
    }
}
