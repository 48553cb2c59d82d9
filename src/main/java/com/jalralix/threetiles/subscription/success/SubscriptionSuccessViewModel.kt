/*
 * Holds the success dialog's state, read from the arguments the dialog was created with. It
 * exposes the offer type for the dialog's header and message choices. After the exit animation
 * completes, it tells the bonus manager that the success dialog was closed, passing the source
 * event, campaign and product id.
 */
package com.jalralix.threetiles.subscription.success

import androidx.lifecycle.SavedStateHandle
import app.ixnodor.BonusReceivingEventsManager
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.CampaignEventUtils
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import javax.inject.Inject
import quanero.OfferType

class SubscriptionSuccessViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogBackgroundManager: DialogBackgroundManager,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val bonusReceivingEventsManager: BonusReceivingEventsManager,
) :
    BaseDialogViewModel<Boolean>(
        savedState,
        dialogBackgroundManager,
        gameThemeHolder,
        dialogManager,
        dialogObserver
    ) {

    /**
     * All three reads are eager and use !!, so a dialog created without these arguments fails when
     * its view model is built.
     */
    private val campaignEvent: CampaignEvent = CampaignEventUtils.getCampaignEvent(savedState)!!
    private val campaign = savedState.get<CampaignSnapshot>("ARG_CAMPAIGN")!!
    private val productId: String = savedState.get<String>("ARG_PRODUCT_ID")!!
    /**
     * The stored "offer" value is used as an index into OfferType.values(). If it is missing, the
     * index is -1 and getOrNull gives null. An out-of-range index also gives null, and either way
     * the view model falls back to Offer1.
     */
    val offerType: OfferType =
        OfferType.values().getOrNull(savedState.get<Int>("offer") ?: -1) ?: OfferType.Offer1

    override fun onExitComplete() {
        // The bonus notification is sent only after the base exit handling finishes.
        super.onExitComplete()
        bonusReceivingEventsManager.onSubscriptionSuccessClosed(
            sourceEvent = campaignEvent,
            campaign = campaign,
            productId = productId,
        )
    }
}
