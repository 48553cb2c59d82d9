/*
 * Backs the second subscription offer dialog. It reads the campaign, product id and campaign event
 * from saved state and loads the billing product into a state flow. It closes the dialog when a
 * successful subscription purchase is reported. A close click is logged to analytics, and once the
 * exit completes the campaign manager is told the promo was closed. Subscribing goes to the
 * subscription manager with the same product, campaign and event.
 */
package com.jalralix.threetiles.subscription.offer2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.billing3.BillingManager
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.getCampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.subscription.SubscriptionManager
import app.di.AppConfig
import analytics.events.OfferAction
import analytics.events.trackSubscriptionOfferAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import quanero.OfferType
import app.billing.model.Product2
import app.theme.GameThemeHolder
import javax.inject.Inject

class SubscriptionOffer2ViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val config: AppConfig,
    private val subscriptionManager: SubscriptionManager,
    private val billingManager: BillingManager,
    private val analytics: AnalyticsTracker,
    private val gandalfManager: GandalfManager
) : BaseDialogViewModel<Unit>(
    savedState = savedState,
    dialogBackgroundManager = dialogBackgroundManager,
    gameThemeHolder = gameThemeHolder,
    dialogManager = dialogManager,
    dialogObserver = dialogObserver
) {

    /**
     * Lazy, so a missing ARG_CAMPAIGN throws only on first use, in subscribe or onExitComplete.
     */
    private val campaign: CampaignSnapshot by lazy {
        savedState.get<CampaignSnapshot>("ARG_CAMPAIGN")!!
    }
    /**
     * Read eagerly, so a missing ARG_PRODUCT_ID throws while the view model is being constructed.
     */
    private val productId = savedState.get<String>("ARG_PRODUCT_ID")!!
    private val campaignEvent: CampaignEvent by lazy {
        savedState.getCampaignEvent()!!
    }

    val subscriptionProduct =
        subscriptionManager.getSubscriptionProduct(productId)

    val closeSettings =
        subscriptionManager.globalSettings

    /**
     * Stays null until the billing callback delivers a product; tryEmit on a MutableStateFlow
     * always succeeds and replaces the current value.
     */
    private val _billingProduct = MutableStateFlow<Product2?>(null)
    val billingProduct get() = _billingProduct

    val privacyPolicyLink: String
        get() = config.privacyPolicyUrl

    val termsOfUseLink: String
        get() = config.termsOfUseUrl

    init {
        billingManager.loadSubscriptionProduct(
            product = productId,
            callback = { _billingProduct.tryEmit(it) }
        )
        // A successful purchase closes the offer dialog
        billingManager.getSubscriptionPurchaseResultsStream()
            .asFlow()
            .filter { it.isSuccess }
            .onEach {
                // Collected in viewModelScope, so this closing behaviour ends when the view model
                // is cleared.
                close()
            }.launchIn(viewModelScope)
    }

    override fun onCloseClicked() {
        analytics.trackSubscriptionOfferAction(OfferType.Offer2, OfferAction.Close)
        super.onCloseClicked()
    }

    override fun onExitComplete() {
        super.onExitComplete()
        // Runs after the base exit handling, so the campaign is notified only once the dialog has
        // finished exiting.
        gandalfManager.handlePromoCreativeClosed(campaignEvent, campaign.name, null)
    }

    /**
     * Reading campaign and campaignEvent here forces their lazy initialisation, so a missing
     * argument surfaces on the first subscribe.
     */
    fun subscribe() = subscriptionManager.onSubscribeClicked(
        productId = productId,
        campaign = campaign,
        offer = OfferType.Offer2,
        event = campaignEvent
    )

}
