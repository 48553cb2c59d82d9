/*
 * Backs the subscription offer dialog. On creation it reads the product id, campaign and event
 * that the factory put in the arguments, publishes the configured product at once, and publishes
 * its store price when billing returns it. It closes itself when a subscription purchase succeeds
 * and reports close clicks to analytics. Subscribe clicks go to the subscription manager, and the
 * campaign manager is told once the exit finishes. Views observe the two LiveData fields;
 * productData is posted before the price is requested, so the price may arrive later or not at
 * all.
 */
package com.jalralix.threetiles.subscription.offer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.events.OfferAction
import analytics.events.trackSubscriptionOfferAction
import app.analytics.AnalyticsTracker
import app.billing3.BillingManager
import app.di.AppConfig
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.getCampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.subscription.SubscriptionManager
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import quanero.OfferType
import javax.inject.Inject

class SubscriptionOfferDialogViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val config: AppConfig,
    private val subscriptionManager: SubscriptionManager,
    private val billingManager: BillingManager,
    private val analytics: AnalyticsTracker,
    private val gandalfManager: GandalfManager,
) : BaseDialogViewModel<Unit>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    /**
     * This is lazy, so the snapshot is read only when subscribe or exit needs it; a missing entry
     * throws then rather than at creation.
     */
    private val campaign: CampaignSnapshot by lazy {
        savedState.get<CampaignSnapshot>(SubscriptionOfferDialogFactory.ARG_CAMPAIGN)!!
    }

    /**
     * This is declared above init so it is set before init uses it; an absent argument makes
     * construction fail.
     */
    private val productId = savedState.get<String>(SubscriptionOfferDialogFactory.ARG_PRODUCT_ID)!!

    private val campaignEvent: CampaignEvent by lazy { savedState.getCampaignEvent()!! }

    val productData = MutableLiveData<ProductInfo>()
    val productPriceData = MutableLiveData<PriceProductInfo>()

    init {
        val globalSettings = subscriptionManager.globalSettings

        val product = subscriptionManager.getSubscriptionProduct(productId)
        // A product id with no configured entry makes construction throw.
        requireNotNull(product) { "Failed to find bonus for product $productId" }

        productData.postValue(ProductInfo(productId, globalSettings, product))
        // The price is posted only when billing returns a product; a null result returns early and
        // leaves productPriceData unset.
        billingManager.loadSubscriptionProduct(productId) {
            productPriceData.postValue(PriceProductInfo(it ?: return@loadSubscriptionProduct, product))
        }

        // Close the dialog once a subscription purchase succeeds
        billingManager.getSubscriptionPurchaseResultsStream()
            .asFlow()
            .filter { it.isSuccess }
            .onEach { close() }
            .launchIn(viewModelScope)
    }

    fun getPrivacyPolicyLink(): String {
        return config.privacyPolicyUrl
    }

    fun getTermsOfUseLink(): String {
        return config.termsOfUseUrl
    }

    override fun onCloseClicked() {
        analytics.trackSubscriptionOfferAction(OfferType.Offer1, OfferAction.Close)
        super.onCloseClicked()
    }

    override fun onExitComplete() {
        super.onExitComplete()
        gandalfManager.handlePromoCreativeClosed(campaignEvent, campaign.name, null)
    }

    fun onSubscribeClicked() {
        subscriptionManager.onSubscribeClicked(productId, campaign, OfferType.Offer1, campaignEvent)
    }
}
