/*
 * Routes a mixed campaign to one of several presentations chosen by its creative type, and starts
 * in-app purchases from the standard presentation's product clicks. handleCampaign needs an
 * activity from the base class, records the event and campaign, and converts the campaign's
 * products for the booster game mode, stopping if none convert. System-alert and image creatives
 * go through the campaign presenter, custom creatives are dispatched by screen id to a
 * triple-product dialog, the wheel or the shop, and playable creatives open a playable dialog.
 * Purchases go through onInAppProductClicked, which tracks the click and hands the last recorded
 * event and campaign to the purchase manager.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import androidx.appcompat.app.AppCompatActivity
import app.ixnodor.DefaultPresenterCallback
import app.ixnodor.getRefillParams
import app.ixnodor.handleShopCreative
import app.campaign.promo.TalvotixTracker
import app.campaign.promo.toProduct
import app.navigation.AppRouter
import app.obstacles.ObstacleManager
import app.shop.ShopCampaignState
import appscope.AppScope
import campaign.CampaignPresenter
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.playable.CustomPlayableDialog
import com.jalralix.threetiles.inapps.playable.PlayableConfigFactory
import com.jalralix.threetiles.inapps.triple.TripleProductDialogFragment
import com.talvotix.sdk.model.CampaignProduct
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.internal.CustomCreative
import com.talvotix.sdk.model.internal.ImageCreative
import com.talvotix.sdk.model.internal.PlayableCreative
import com.talvotix.sdk.model.internal.SystemAlertCreative
import timber.log.Timber
import quanero.QuaneRoScreen
import quanero.showQuaneRo

internal class MixedCampaignHandler(
    private val campaignPresenter: CampaignPresenter,
    private val gandalfAnalytics: TalvotixTracker,
    private val purchaseManager: InAppPurchaseManager,
    private val dialogObserver: DialogObserver,
    private val bonusController: ProductBonusController,
    private val playableConfigProvider: PlayableConfigFactory,
    private val obstacleManager: ObstacleManager,
    private val appScope: AppScope,
    private val dialogManager: DialogManager,
    private val dailyWheelManager: DailyWheelManager,
    private val shopCampaignHolder: ShopCampaignState,
    private val router: AppRouter,
) : CampaignHandler<MixedCampaign>() {

    // Passed along with purchase requests started from the last handled campaign
    private var lastCampaignEvent: CampaignEvent? = null
    /**
     * Recorded together with lastCampaignEvent on every handleCampaign call that finds an
     * activity; both stay null until the first such call.
     */
    private var lastCampaign: MixedCampaign? = null

    override fun handleCampaign(
        event: CampaignEvent,
        campaign: MixedCampaign,
        boosterGameMode: GameMode,
        viewParams: Map<String, Any>?,
        trackImpression: Boolean,
        campaignCloseAction: (() -> Unit)?,
    ) {
        // Without an activity the call returns before anything is recorded, so the previous
        // lastCampaignEvent and lastCampaign stay in place.
        val activity = activity ?: return

        // Recorded before the product check, so a campaign whose products all fail to convert
        // still replaces the values later purchase requests use.
        lastCampaignEvent = event
        lastCampaign = campaign

        // mapNotNull drops products that don't convert; e.g. three campaign products of which one
        // converts give a one-item list.
        val products = campaign.products.mapNotNull { it.toProduct(boosterGameMode) }
        // The check applies to every creative type, although the standard creative converts each
        // clicked product itself instead of using this list.
        if (products.isEmpty()) {
            Timber.e("Can't present inapp campaign. Products were not found: campaign=${campaign.name}")
            return
        }

        // Any other creative type falls to else and is ignored with no log and no impression.
        when (val creative = campaign.creative) {
            is SystemAlertCreative,
            is ImageCreative,
                -> {
                presentStandardCreative(activity, campaign, boosterGameMode, campaignCloseAction, viewParams, trackImpression)
            }
            is CustomCreative -> {
                presentScreenCreative(activity, event, creative, campaign, products, trackImpression, viewParams)
            }
            is PlayableCreative -> {
                presentPlayableCreative(activity, campaign, event, products, creative, trackImpression, viewParams)
            }
            else -> Unit
        }
    }

    private fun presentStandardCreative(
        activity: AppCompatActivity,
        campaign: MixedCampaign,
        boosterGameMode: GameMode,
        onMixedCampaignClosed: (() -> Unit)?,
        viewParams: Map<String, Any>?,
        trackCampaignImpression: Boolean
    ) {
        // A missing or unreadable refill entry in viewParams falls back to RefillParams.default();
        // the playable and triple paths use the same fallback.
        val refillParams = viewParams.getRefillParams()
            ?: RefillParams.default()
        // Click tracking is off in this callback, and the click is recorded later by
        // onInAppProductClicked through trackProductClick.
        campaignPresenter.presentMixedCampaign(
            activity,
            campaign,
            5,
            object : DefaultPresenterCallback(
                gandalfAnalytics = gandalfAnalytics,
                dialogObserver = dialogObserver,
                campaign = campaign,
                obstacleManager = obstacleManager,
                appScope = appScope,
                isImpressionTrackingRequired = trackCampaignImpression,
                isClickTrackingRequired = false,
                outEvents = standardCreativeEvents
            ) {
                override fun onCampaignClose(type: CampaignType) {
                    super.onCampaignClose(type)
                    // Runs after the default close handling, so the caller's close action sees the
                    // callback's own work already done.
                    onMixedCampaignClosed?.invoke()
                }

                override fun onDialogClose() {
                    super.onDialogClose()
                    // Refill is allowed again only after the default dialog-close handling has
                    // run.
                    bonusController.allowRefill()
                }
            }
        ) {
            // A clicked product that doesn't map to an InAppProduct is logged and not sent to
            // purchase; this matches handleStandardProductResolved.
            val product = it.toProduct(boosterGameMode) as? InAppProduct
            if (product == null) {
                Timber.e("Can't process product for campaign=${campaign.name}")
            } else {
                onInAppProductClicked(activity, campaign.type, product, refillParams)
            }
        }
    }

    private fun presentPlayableCreative(
        activity: AppCompatActivity,
        campaign: MixedCampaign,
        event: CampaignEvent,
        products: List<Product>,
        creative: PlayableCreative,
        trackCampaignPresentation: Boolean,
        viewParams: Map<String, Any>?,
    ) {
        // The config is built from the already converted products, not the raw campaign products.
        val config = playableConfigProvider.provideConfig(campaign.name, creative, products)
        val refillParams = viewParams.getRefillParams()
            ?: RefillParams.default()
        CustomPlayableDialog.show(activity.supportFragmentManager, campaign, event, config, refillParams)
        // The impression is tracked here because this path doesn't use DefaultPresenterCallback;
        // it is sent right after show is called.
        if (trackCampaignPresentation) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    private fun presentScreenCreative(
        activity: AppCompatActivity,
        event: CampaignEvent,
        creative: CustomCreative,
        campaign: MixedCampaign,
        products: List<Product>,
        trackCampaignPresentation: Boolean,
        viewParams: Map<String, Any>?,
    ) {
        // The screenId is matched against the QuaneRoScreen keys. An unknown id is logged as a
        // warning and nothing is shown.
        when (creative.screenId) {
            QuaneRoScreen.TRIPLE_PROMO.key -> {
                // Only this branch applies the refill fallback and reads creative attributes.
                openTripleInAppDialog(activity, event, creative, campaign, products, trackCampaignPresentation, viewParams)
            }
            QuaneRoScreen.WHEEL.key -> {
                // The wheel gets the daily wheel status as read at this moment, a single value
                // rather than a stream.
                dialogManager.showQuaneRo(
                    products,
                    event,
                    campaign,
                    gandalfAnalytics,
                    dailyWheelManager.status.value,
                    trackCampaignPresentation
                )
            }
            QuaneRoScreen.SHOP_SCREEN.key -> {
                // viewParams is passed unchanged, so no default refill params are applied on this
                // path.
                handleShopCreative(
                    event,
                    campaign,
                    shopCampaignHolder,
                    router,
                    viewParams
                )
            }
            else -> {
                Timber.w("Can't present mixed campaign screen: $campaign. Unsupported screenId=${creative.screenId}")
            }
        }
    }

    private fun openTripleInAppDialog(
        activity: AppCompatActivity,
        event: CampaignEvent,
        creative: CustomCreative,
        campaign: MixedCampaign,
        products: List<Product>,
        trackCampaignPresentation: Boolean,
        viewParams: Map<String, Any>?
    ) {
        val refillParams = viewParams.getRefillParams()
            ?: RefillParams.default()
        // Only an attribute equal to Boolean true shows prices; a missing key or a string "true"
        // gives false.
        val showPrice = creative.attributes["showPrices"] == true
        TripleProductDialogFragment.show(
            activity.supportFragmentManager,
            event,
            campaign,
            products,
            showPrice,
            refillParams
        )

        if (trackCampaignPresentation) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    /**
     * Shared by the standard creative and handleStandardProductResolved; purchases use the event
     * and campaign from the latest handleCampaign call, which may differ from the campaign whose
     * product was clicked if another was handled since.
     */
    fun onInAppProductClicked(
        activity: AppCompatActivity,
        type: CampaignType,
        product: InAppProduct,
        refillParams: RefillParams,
        sourceType: BonusSource.PurchaseSourceType = BonusSource.PurchaseSourceType.InAppRegular,
    ) {
        // The click is tracked before the purchase request, so it is recorded even if the purchase
        // does not go through.
        gandalfAnalytics.trackProductClick(type, product.id)

        purchaseManager.requestPurchase(activity, product, refillParams, sourceType, lastCampaignEvent, lastCampaign)
    }

    companion object {
        /**
         * presentStandardCreative's product click: only a product that maps to an InAppProduct is
         * sent to purchase.
         */
        @JvmStatic
        fun handleStandardProductResolved(
            boosterGameMode: GameMode,
            campaign: MixedCampaign,
            handler: MixedCampaignHandler,
            activity: AppCompatActivity,
            refillParams: RefillParams,
            campaignProduct: CampaignProduct
        ) {
            val product = campaignProduct.toProduct(boosterGameMode) as? InAppProduct
            if (product == null) {
                Timber.e("Can't process product for campaign=${campaign.name}")
            } else {
                // Uses the given handler's onInAppProductClicked, so its last recorded event and
                // campaign go with the purchase.
                handler.onInAppProductClicked(activity, campaign.type, product, refillParams)
            }
        }
    }
}
