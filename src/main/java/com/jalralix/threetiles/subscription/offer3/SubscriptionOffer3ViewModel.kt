/*
 * Shows a subscription offer dialog for one product and closes it once a subscription purchase
 * succeeds. The constructor reads the product id from saved state, looks up its configured product
 * and asks billing to load the store product into billingProduct. Separately, the view model
 * starts watching the purchase stream. The campaign and its event are read lazily from the same
 * saved state. They are used when subscribing and when reporting that the promo creative closed
 * after the exit animation.
 */
package com.jalralix.threetiles.subscription.offer3

import analytics.events.OfferAction
import analytics.events.trackSubscriptionOfferAction
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.billing.model.Product2
import app.billing.model.ProductPurchaseResult
import app.billing3.BillingManager
import app.di.AppConfig
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.CampaignEventUtils
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.subscription.SubscriptionConfig
import com.jalralix.threetiles.subscription.SubscriptionManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asFlow
import quanero.OfferType

class SubscriptionOffer3ViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val config: AppConfig,
    private val subscriptionManager: SubscriptionManager,
    private val billingManager: BillingManager,
    private val analytics: AnalyticsTracker,
    private val gandalfManager: GandalfManager,
) :
    BaseDialogViewModel<Unit>(
        savedState,
        dialogBackgroundManager,
        gameThemeHolder,
        dialogManager,
        dialogObserver
    ) {

    /**
     * Lazy, so a missing "ARG_CAMPAIGN" throws only when the campaign is first used, in subscribe
     * or onExitComplete.
     */
    private val campaign: CampaignSnapshot by lazy { savedState.readCampaign() }
    /**
     * Read eagerly, so creating the view model without "ARG_PRODUCT_ID" throws at once.
     */
    private val productId = savedState.get<String>("ARG_PRODUCT_ID")!!
    private val campaignEvent: CampaignEvent by lazy { savedState.readCampaignEvent() }
    /**
     * Looked up once at construction and may be null if the manager has no entry for productId.
     */
    val subscriptionProduct: SubscriptionConfig.SubscriptionProduct? =
        subscriptionManager.getSubscriptionProduct(productId)

    /**
     * Stays null until the billing callback delivers a product, and a null delivery keeps it null.
     */
    val billingProduct = MutableStateFlow<Product2?>(null)

    init {
        // The callback may arrive later, so the UI should observe billingProduct rather than read
        // it once.
        billingManager.loadSubscriptionProduct(productId, ::emitBillingProduct)

        // Any successful subscription purchase result closes this dialog, whatever product it was
        // for. Failed results are dropped by the filter. Collection runs in viewModelScope and
        // stops when the view model is cleared.
        FilteredPurchaseFlow(billingManager.getSubscriptionPurchaseResultsStream().asFlow())
            .onEach { close() }
            .launchIn(viewModelScope)
    }

    private fun emitBillingProduct(product: Product2?) {
        // tryEmit on a MutableStateFlow always succeeds and simply replaces the current value.
        billingProduct.tryEmit(product)
    }

    val privacyPolicyLink: String
        get() = config.privacyPolicyUrl

    val termsOfUseLink: String
        get() = config.termsOfUseUrl

    override fun onCloseClicked() {
        // The close action is tracked before the base class handles the close.
        analytics.trackSubscriptionOfferAction(OfferType.Offer3, OfferAction.Close)
        super.onCloseClicked()
    }

    override fun onExitComplete() {
        super.onExitComplete()
        // Runs after the base exit handling, passing the campaign name and no extra value.
        gandalfManager.handlePromoCreativeClosed(campaignEvent, campaign.name, null)
    }

    fun subscribe() {
        // Passes the lazy campaign and event, so this is where missing campaign arguments would
        // fail.
        subscriptionManager.onSubscribeClicked(
            productId = productId,
            campaign = campaign,
            offer = OfferType.Offer3,
            event = campaignEvent,
        )
    }

    // Passes on only the successful purchase results.
    private class FilteredPurchaseFlow(
        private val flow: Flow<ProductPurchaseResult>,
    ) : Flow<ProductPurchaseResult> {

        override suspend fun collect(collector: FlowCollector<ProductPurchaseResult>) {
            // Each collection wraps the caller's collector, so filtering happens per collector
            // with no shared state.
            flow.collect(SuccessFilterCollector(collector))
        }

        private class SuccessFilterCollector(
            private val downstream: FlowCollector<ProductPurchaseResult>,
        ) : FlowCollector<ProductPurchaseResult> {

            override suspend fun emit(value: ProductPurchaseResult) {
                // Non-success results are silently skipped; for example a failed purchase never
                // reaches close().
                if (value.isSuccess) {
                    downstream.emit(value)
                }
            }
        }
    }

    private companion object {
        /**
         * Both readers use !!, so a missing argument raises a NullPointerException on first
         * access.
         */
        fun SavedStateHandle.readCampaignEvent(): CampaignEvent =
            CampaignEventUtils.getCampaignEvent(this)!!

        fun SavedStateHandle.readCampaign(): CampaignSnapshot =
            get<CampaignSnapshot>("ARG_CAMPAIGN")!!
    }
}
