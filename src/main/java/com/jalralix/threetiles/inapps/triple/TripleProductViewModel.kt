/*
 * Drives an offer dialog that shows several products, can show their store prices, and picks the
 * campaign event to send when the dialog ends. The follow-up event for a dialog closed without a
 * received product is chosen once at construction. Booster limit parameters for that event start
 * loading at construction too, so the fetch overlaps the time the dialog is on screen. When the
 * dialog ends, handleNextChainEvent either sends that event, blocking the calling thread for at
 * most the fetch timeout, or hands a rewarded product to the shared rewarded handler.
 */
package com.jalralix.threetiles.inapps.triple

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ads.rewards.RewardedVideoManager
import app.billing.model.Product2
import app.billing3.BillingManager
import game.boosters.FiniteType
import app.ixnodor.BoosterRvLimitManager
import app.ixnodor.asyncBoosterRvLimitsParams
import app.ixnodor.emptyEventParams
import app.ixnodor.setRefillParams
import app.campaign.promo.EventResult
import app.campaign.promo.TalvotixTracker
import app.chest.getTleType
import app.drarivo.DrariVoObserver
import app.theme.GameThemeHolder
import com.jalralix.threetiles.ads.rewards.simple.SimpleRewardViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.inapps.simple.SimpleInAppViewModel
import com.talvotix.sdk.model.CampaignType
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

class TripleProductViewModel @Inject constructor(
        savedState: SavedStateHandle,
        gandalfManager: GandalfManager,
        purchaseManager: InAppPurchaseManager,
        dialogBackgroundManager: DialogBackgroundManager,
        gameThemeHolder: GameThemeHolder,
        dialogManager: DialogManager,
        drariVoObserver: DrariVoObserver,
        bonusController: ProductBonusController,
        dialogObserver: DialogObserver,
        gandalfAnalytics: TalvotixTracker,
        rewardedVideoManager: RewardedVideoManager,
        private val billingManager: BillingManager,
        private val boosterRvLimitManager: BoosterRvLimitManager
) : BaseOfferViewModel(
        savedState, dialogBackgroundManager, gameThemeHolder, dialogManager,
        dialogObserver, purchaseManager, gandalfManager, gandalfAnalytics,
        drariVoObserver, bonusController, rewardedVideoManager
) {

    val productDetails = MutableLiveData<List<Product2>>()
    /**
     * True only when every product is an InAppProduct and the saved argument is true; a missing
     * argument gives false.
     */
    val showPrices: Boolean = when {
        products.any { it !is InAppProduct } -> false
        else -> savedState.get<Boolean>("ARG_SHOW_PRICES") ?: false
    }
    /**
     * Chosen once, for the case where the dialog ends with no product received. It needs a
     * non-empty product list, since first() throws on an empty one. For example, a campaign of
     * another type whose first bonus is FiniteType.Hint maps to HINT_POPUP_CLOSED_MIXED before the
     * theme's type is applied; other bonus types give null.
     */
    private val noReceivedNextChainEvent: CampaignEvent? = if (SimpleInAppViewModel.isNextChainEventSupported(campaignEvent)) {
        when (campaign.type) {
            CampaignType.INAPP, CampaignType.REWARDED_VIDEO, CampaignType.LTO_REWARDED_VIDEO ->
                SimpleInAppViewModel.nextChainEvent(products.first())
            else -> when (products.first().bonus.finiteType) {
                FiniteType.UNDOS -> CampaignEvent.UNDO_POPUP_CLOSED_MIXED
                FiniteType.Hint -> CampaignEvent.HINT_POPUP_CLOSED_MIXED
                FiniteType.Shuffle -> CampaignEvent.SHUFFLE_POPUP_CLOSED_MIXED
                else -> null
            }
        }?.forTle(theme?.getTleType())
    } else null
    /**
     * Null whenever there is no follow-up event, so nothing is fetched in that case.
     */
    private val boosterRvLimitsParamsJob: Deferred<Map<String, Any>>? = noReceivedNextChainEvent
            ?.let { boosterRvLimitManager.asyncBoosterRvLimitsParams(viewModelScope, it) }

    init {
        if (showPrices) {
            val productsIds = products.map { it.id }
            billingManager.loadProducts(productsIds, false) {
                // postValue lets the billing callback run on any thread.
                productDetails.postValue(it)
            }
        }
    }

    override fun handleNextChainEvent(): EventResult? {

        // A null receivedProduct means the dialog ended without the user receiving a product.
        return when (val product = receivedProduct) {

            null -> {
                if (SimpleInAppViewModel.isNextChainEventSupported(campaignEvent)) {

                    // Collects the refill values, which are sent as view parameters separately
                    // from the event parameters.
                    val refillParamsMap = LinkedHashMap<String, Any>()
                    refillParamsMap.setRefillParams(refillParams)
                    val rvLimitsParams = emptyEventParams().apply {
                        campaignEvent?.key?.let { put("promoSource", it) }
                        // Waits at most 4 seconds for the booster limits before sending the event
                        boosterRvLimitsParamsJob
                                ?.let {
                                    // If the job does not finish within 4000 ms, withTimeoutOrNull
                                    // yields null, no limit values are added, and the event is
                                    // still sent without them.
                                    runBlocking {
                                        withTimeoutOrNull(4_000) { it.await() }
                                    }
                                }
                                ?.let(::putAll)
                    }

                    // Without a follow-up event the result is null and nothing is sent.
                    noReceivedNextChainEvent?.let { event ->
                        gandalfManager.runIfInitializedOrNull {
                            runBlocking {
                                // runBlocking holds the caller until handleEvent completes, so the
                                // event is handled before this method returns.
                                gandalfManager.handleEvent(event, params = rvLimitsParams as MutableMap<String, Any?>, viewParams = refillParamsMap)
                            }
                        }
                    }
                } else null
            }

            is RewardedProduct -> receivedProduct?.let {
                // Rewarded products use the same handler as the single-reward dialog, with the
                // current theme; any other product kind gives null.
                SimpleRewardViewModel.handleNextChainEvent(gandalfManager, it, theme)
            }

            else -> null

        }

    }

}
