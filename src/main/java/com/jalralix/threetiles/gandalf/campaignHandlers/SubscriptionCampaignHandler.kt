/*
 * Routes a subscription campaign to one of two ways of showing it, based on its creative type, and
 * always keys off the campaign's first product id. A custom creative chooses an offer dialog by
 * screen id and shows it through DialogManager, but only once the product's details are available.
 * An image creative is passed to CampaignPresenter with a callback and a subscribe listener, both
 * reporting as OfferType.Offer4. When that image creative closes, the callback reports an Offer4
 * Close action and then runs the caller's close action.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import androidx.appcompat.app.AppCompatActivity

import app.analytics.AnalyticsTracker
import analytics.events.OfferAction
import analytics.events.trackSubscriptionOfferAction
import app.ixnodor.CampaignAction
import app.ixnodor.DefaultPresenterCallback
import app.ixnodor.getAsSnapshot
import app.campaign.promo.TalvotixTracker
import app.obstacles.ObstacleManager
import appscope.AppScope
import campaign.CampaignPresenter
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.subscription.SubscriptionManager
import com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialogFactory
import com.jalralix.threetiles.subscription.offer2.SubscriptionOffer2Dialog
import com.jalralix.threetiles.subscription.offer3.SubscriptionOffer3Dialog
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignProduct
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.SubscriptionCampaign
import com.talvotix.sdk.model.internal.CustomCreative
import com.talvotix.sdk.model.internal.ImageCreative
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber
import quanero.OfferType

class SubscriptionCampaignHandler(
    private val subscriptionManager: SubscriptionManager,
    private val gandalfAnalytics: TalvotixTracker,
    private val dialogManager: DialogManager,
    private val campaignPresenter: CampaignPresenter,
    private val dialogObserver: DialogObserver,
    private val obstacleManager: ObstacleManager,
    private val appScope: AppScope,
    internal val analytics: AnalyticsTracker,
) : CampaignHandler<SubscriptionCampaign>() {

    /**
     * Returns true for every call; no campaign or handler state is checked.
     */
    override fun shouldHandlePromoCreativeClosed(): Boolean = true

    override fun handleCampaign(
        event: CampaignEvent,
        campaign: SubscriptionCampaign,
        boosterGameMode: GameMode,
        viewParams: Map<String, Any>?,
        trackImpression: Boolean,
        campaignCloseAction: (() -> Unit)?
    ) {
        // Only the first product is used. A campaign with no products, or whose first product has
        // no productId, is dropped here with nothing shown or tracked.
        val subscriptionProduct = campaign.products.firstOrNull() ?: return
        val productId = subscriptionProduct.productId ?: return
        // Any creative other than CustomCreative or ImageCreative falls to the else branch and is
        // ignored without a log.
        when (val creative = campaign.creative) {
            is CustomCreative -> {
                presentScreenCreative(creative, event, campaign, productId)
            }
            is ImageCreative -> {
                presentImagedCreative(
                    event,
                    campaign,
                    productId,
                    trackImpression,
                    campaignCloseAction
                )
            }
            else -> Unit
        }
    }

    private fun presentScreenCreative(
        creative: CustomCreative,
        event: CampaignEvent,
        campaign: SubscriptionCampaign,
        productId: String
    ) {
        // Maps each supported screenId to a dialog variant: "sub_popover" to Offer1,
        // "sub_premium_plus_popover" to Offer2 and its thanks-screen id to Offer3. Any other id is
        // only logged, so a new screen needs a branch here as well as a factory in showOffer.
        when (creative.screenId) {
            "sub_premium_plus_popover" -> {
                showOffer(productId, event, campaign, OfferType.Offer2)
            }
            "sub_premium_plus_popover_thanks_screen" -> {
                showOffer(productId, event, campaign, OfferType.Offer3)
            }
            "sub_popover" -> {
                showOffer(productId, event, campaign, OfferType.Offer1)
            }
            else -> {
                Timber.w(
                    "Can't present subscription campaign screen: $campaign. Unsupported screenId=${creative.screenId}"
                )
            }
        }
    }

    private fun showOffer(
        productId: String,
        event: CampaignEvent,
        campaign: Campaign,
        offerType: OfferType
    ) {
        val productDetails = subscriptionManager.getSubscriptionProduct(productId)
        // Missing product details or an empty ixreRio end the call before the impression is
        // tracked, so an offer that never appears is not counted.
        if (productDetails == null || productDetails.ixreRio.isEmpty()) return
        gandalfAnalytics.trackImpression(campaign.type)

        // Every branch builds its factory from the same product id, campaign snapshot and event.
        // DialogManager.show then receives that factory object rather than a built dialog.
        val dialog = when (offerType) {
            OfferType.Offer1 -> SubscriptionOfferDialogFactory(
                productId,
                campaign.getAsSnapshot(),
                event
            )
            OfferType.Offer2 -> SubscriptionOffer2Dialog.DialogFactory(
                productId,
                campaign.getAsSnapshot(),
                event
            )
            OfferType.Offer3 -> SubscriptionOffer3Dialog.DialogFactory(
                productId,
                campaign.getAsSnapshot(),
                event
            )
            else -> {
                Timber.w(
                    "Can't show subscription: ${campaign.name}. Unsupported offer type=$offerType"
                )
                return
            }
        }

        dialogManager.show(dialog)
    }

    private fun presentImagedCreative(
        event: CampaignEvent,
        campaign: SubscriptionCampaign,
        productId: String,
        trackImpression: Boolean,
        campaignCloseAction: (() -> Unit)?
    ) {
        // The presenter needs an activity, so without one the campaign is skipped and nothing is
        // shown or tracked.
        val activity = this.activity ?: return

        // Unlike showOffer, this path tracks no impression itself. trackImpression is passed on to
        // the callback's base class together with the campaign and the analytics tracker.
        val callback = SubscriptionCampaignCallback(
            campaign,
            gandalfAnalytics,
            dialogObserver,
            obstacleManager,
            appScope,
            trackImpression,
            campaignCloseAction,
            this,
            standardCreativeEvents
        )

        campaignPresenter.presentSubscriptionCampaign(
            activity,
            campaign,
            5,
            callback
        ) {
            // Runs when the user taps subscribe on the image creative and reports it as an
            // OfferType.Offer4 (image) offer.
            subscriptionManager.onSubscribeClicked(
                productId,
                campaign.getAsSnapshot(),
                OfferType.Offer4,
                event
            )
        }
    }

    /**
     * This is a nested class rather than an inner one, so it reaches the handler's analytics only
     * through the explicit handler reference.
     */
    class SubscriptionCampaignCallback(
        campaign: SubscriptionCampaign,
        gandalfAnalytics: TalvotixTracker,
        dialogObserver: DialogObserver,
        obstacleManager: ObstacleManager,
        appScope: AppScope,
        trackImpression: Boolean,
        private val campaignCloseAction: (() -> Unit)?,
        private val handler: SubscriptionCampaignHandler,
        standardCreativeEvents: MutableSharedFlow<CampaignAction>,
    ) : DefaultPresenterCallback(
        gandalfAnalytics,
        dialogObserver,
        campaign,
        obstacleManager,
        appScope,
        trackImpression,
        false,
        standardCreativeEvents
    ) {

        override fun onCampaignClose(type: CampaignType) {
            // The base close handling runs first, then the Offer4 Close event, and the caller's
            // close action last. A null campaignCloseAction is skipped.
            super.onCampaignClose(type)
            handler.analytics.trackSubscriptionOfferAction(
                OfferType.Offer4,
                OfferAction.Close
            )
            campaignCloseAction?.invoke()
        }
    }

    companion object {
        /**
         * The image creative's subscribe click, as presentImagedCreative's product listener runs
         * it: reported as an OfferType.Offer4 (image) offer for [productId]. The clicked product
         * itself is not read.
         */
        @JvmStatic
        fun handleCampaignProduct(
            handler: SubscriptionCampaignHandler,
            productId: String,
            campaign: SubscriptionCampaign,
            event: CampaignEvent,
            product: CampaignProduct,
        ) {
            handler.subscriptionManager.onSubscribeClicked(
                productId,
                campaign.getAsSnapshot(),
                OfferType.Offer4,
                event
            )
        }
    }
}
