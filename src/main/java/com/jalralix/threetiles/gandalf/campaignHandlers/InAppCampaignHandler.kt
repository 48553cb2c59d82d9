/*
 * Presents in-app purchase campaigns and, for the paths handled in this class, turns a chosen
 * product into a purchase request. handleCampaign maps the campaign's products, records the event
 * and campaign, then picks a path by creative kind. System-alert and image creatives go through
 * CampaignPresenter with a callback, custom creatives are routed by screen id, playable creatives
 * open CustomPlayableDialog, and no-UI creatives buy the first product at once. Within this class,
 * purchases start only in onInAppProductClicked, which tags each request with the last recorded
 * event and campaign, so a late click is attributed to the most recent handleCampaign call.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import androidx.appcompat.app.AppCompatActivity
import app.ixnodor.DefaultPresenterCallback
import app.ixnodor.getRefillParams
import app.ixnodor.handleShopCreative
import app.offers.OfferDisplay
import app.campaign.promo.InAppPromoBanner
import app.campaign.promo.TalvotixTracker
import app.campaign.promo.mapProductsWithScreenContext
import app.campaign.promo.parsedAttributes
import app.campaign.promo.toProduct
import app.navigation.AppRouter
import app.obstacles.ObstacleManager
import app.shop.ShopCampaignState
import app.dialog.showInFragment
import appscope.AppScope
import campaign.CampaignPresenter
import logging.ErrorLogger
import quanero.OfferScreen
import quanero.showQuaneRo
import com.jalralix.threetiles.ads.inter.no_ads.NoAdsPromoDialogFragment
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.playable.PlayableConfigFactory
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.playable.CustomPlayableDialog
import com.jalralix.threetiles.inapps.simple.SimpleInAppDialogFragment
import com.jalralix.threetiles.inapps.triple.TripleProductDialogFragment
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.gamepass.TleGamePassDialog
import com.talvotix.sdk.model.CampaignInAppProduct
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.internal.CustomCreative
import com.talvotix.sdk.model.internal.ImageCreative
import com.talvotix.sdk.model.internal.NoUiCreative
import com.talvotix.sdk.model.internal.PlayableCreative
import com.talvotix.sdk.model.internal.SystemAlertCreative
import app.file.InternetObserver

internal class InAppCampaignHandler(
    private val campaignPresenter: CampaignPresenter,
    private val gandalfAnalytics: TalvotixTracker,
    private val purchaseManager: InAppPurchaseManager,
    private val dialogObserver: DialogObserver,
    private val router: AppRouter,
    private val bonusController: ProductBonusController,
    private val shopCampaignHolder: ShopCampaignState,
    private val playableConfigProvider: PlayableConfigFactory,
    private val obstacleManager: ObstacleManager,
    private val appScope: AppScope,
    private val dialogManager: DialogManager,
    private val dailyWheelManager: DailyWheelManager,
    private val internetObserver: InternetObserver,
) : CampaignHandler<InAppCampaign>() {

    /**
     * Written by handleCampaign before any checks and read only by onInAppProductClicked as the
     * purchase's requested event; it is overwritten by each later campaign.
     */
    private var lastCampaignEvent: CampaignEvent? = null
    /**
     * Paired with lastCampaignEvent and passed as requestedCampaign; it is set even when the
     * campaign is then dropped for having no products.
     */
    private var lastCampaign: InAppCampaign? = null

    /**
     * Returns true unconditionally; the base CampaignHandler decides what this flag does.
     */
    override fun shouldHandlePromoCreativeClosed(): Boolean {
        return true
    }

    override fun handleCampaign(
        event: CampaignEvent,
        campaign: InAppCampaign,
        boosterGameMode: GameMode,
        viewParams: Map<String, Any>?,
        trackImpression: Boolean,
        campaignCloseAction: (() -> Unit)?
    ) {
        // Without an attached activity nothing is recorded or shown, and the last event and
        // campaign keep their earlier values.
        val activity = activity ?: return
        this.lastCampaignEvent = event
        this.lastCampaign = campaign
        // Products that toProduct cannot map are dropped. For example, three campaign products
        // with one unmappable leave two, and the screens below see only those two.
        val products = campaign.products.mapNotNull { it.toProduct(boosterGameMode = boosterGameMode) }
        // Because of this check, the later products.first() calls cannot throw.
        if (products.isEmpty()) {
            ErrorLogger.e("Can't present inapp campaign. Products were not found: campaign=${campaign.name}")
            return
        }
        val creative = campaign.creative
        // The when has no else branch, so a creative of any other kind is ignored without a log
        // entry.
        when {
            creative is SystemAlertCreative || creative is ImageCreative -> {
                presentStandardCreative(
                    activity,
                    campaign,
                    boosterGameMode,
                    campaignCloseAction,
                    viewParams,
                    trackImpression
                )
            }
            creative is CustomCreative -> presentScreenCreative(
                activity,
                event,
                creative,
                campaign,
                products,
                trackImpression,
                viewParams
            )
            creative is PlayableCreative -> presentPlayableCreative(
                activity,
                campaign,
                event,
                boosterGameMode,
                products,
                creative,
                trackImpression,
                viewParams
            )
            // Only the first mapped product is bought; the rest of the list is ignored.
            creative is NoUiCreative -> presentNoUiCreative(
                activity,
                campaign.type,
                products.first(),
                viewParams,
                trackImpression
            )
        }
    }

    private fun presentNoUiCreative(
        activity: AppCompatActivity,
        type: CampaignType,
        product: InAppProduct,
        viewParams: Map<String, Any?>?,
        trackImpression: Boolean
    ) {
        if (trackImpression) {
            gandalfAnalytics.trackImpression(type)
        }
        // With no refill params in viewParams, the default is used. The flag below is then added
        // to whichever object was chosen.
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        // No dialog is shown on this path, so the refill is allowed to happen right after the
        // purchase.
        refillParams.extras.putBoolean("FLAG_ALLOW_REFILL_IMMEDIATELY", true)
        onInAppProductClicked(activity, type, product, refillParams)
    }

    private fun presentPlayableCreative(
        activity: AppCompatActivity,
        campaign: InAppCampaign,
        event: CampaignEvent,
        boosterGameMode: GameMode,
        products: List<InAppProduct>,
        creative: PlayableCreative,
        trackImpression: Boolean,
        viewParams: Map<String, Any?>?
    ) {
        // If the creative's attributes do not parse as OfferDisplay, nothing is shown and no
        // impression is tracked.
        val offerDisplay =
            creative.attributes.parsedAttributes(OfferDisplay::class.java) ?: return
        val additionalProducts = mapProductsWithScreenContext(products, offerDisplay, boosterGameMode)
        val config = playableConfigProvider.provideConfig(
            campaign.name,
            creative,
            additionalProducts
        )
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        CustomPlayableDialog.show(
            activity.supportFragmentManager,
            campaign,
            event,
            config,
            refillParams
        )
        // The impression is counted after show is called, and only when the caller asks for it.
        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    private fun presentScreenCreative(
        activity: AppCompatActivity,
        event: CampaignEvent,
        creative: CustomCreative,
        campaign: InAppCampaign,
        products: List<InAppProduct>,
        trackImpression: Boolean,
        viewParams: Map<String, Any?>?
    ) {
        // screenId is compared with each OfferScreen key, and an unknown id only logs a warning.
        // Single-product screens take the first mapped product.
        when (creative.screenId) {
            OfferScreen.SINGLE_PROMO.key -> {
                val product = products.first()
                openSimpleInAppDialog(activity, event, campaign, product, trackImpression, viewParams)
            }
            OfferScreen.TRIPLE_PROMO.key -> openTripleInAppDialog(
                activity,
                event,
                creative,
                campaign,
                products,
                trackImpression,
                viewParams
            )
            OfferScreen.PROMO_BANNER.key -> {
                val product = products.first()
                // The banner is pushed to promoBannerSubject for whoever observes it. Its
                // impression is tracked below even when trackImpression is false.
                handlePromoBannerCreative(product, campaign.type)
            }
            OfferScreen.SHOP_SCREEN.key -> {
                // The shop path receives no products and no trackImpression flag.
                handleShopCreative(event, campaign, shopCampaignHolder, router, viewParams)
            }
            OfferScreen.NO_ADS_INTER_POPUP.key -> {
                val product = products.first()
                handleNoAdsInterCreative(activity, event, campaign, product, trackImpression, viewParams)
            }
            OfferScreen.TLE_ENTER.key,
            OfferScreen.TLE_FULL_ACCESS.key -> {
                val product = products.first()
                handleTleAccessCreative(event, campaign, product, trackImpression, viewParams)
            }
            OfferScreen.WHEEL.key -> {
                // The wheel status is read once here as a snapshot of the current value, so later
                // changes do not reach this call.
                dialogManager.showQuaneRo(
                    products = products,
                    event = event,
                    campaign = campaign,
                    gandalfAnalytics = gandalfAnalytics,
                    wheelStatus = dailyWheelManager.status.value,
                    trackImpression = trackImpression
                )
            }
            else -> {
                ErrorLogger.w("Can't present inapp campaign screen: $campaign. Unsupported screenId=${creative.screenId}")
            }
        }
    }

    private fun presentStandardCreative(
        activity: AppCompatActivity,
        campaign: InAppCampaign,
        boosterGameMode: GameMode,
        campaignCloseAction: (() -> Unit)?,
        viewParams: Map<String, Any?>?,
        trackImpression: Boolean
    ) {
        // Standard creatives are only presented while the observer reports a connection. Otherwise
        // a no-internet error dialog is shown with singleInstance set, and nothing is tracked.
        if (!internetObserver.isConnected().value) {
            dialogManager.show(
                SimpleErrorDialog.Args(SimpleErrorDialog.ErrorType.NoInternet)
            ) { singleInstance = true }
            return
        }
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        // The callback keeps the DefaultPresenterCallback behaviour and adds three hooks. The
        // hooks call the caller's close action, show a no-internet dialog on a timeout, and allow
        // a refill when the dialog closes.
        val callback = object : DefaultPresenterCallback(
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
                super.onCampaignClose(type)
                campaignCloseAction?.invoke()
            }

            override fun onCampaignImpressionFail(campaignType: CampaignType, reason: String) {
                super.onCampaignImpressionFail(campaignType, reason)
                // The reason is matched case-insensitively, so "timeout" and "TIMEOUT" both show
                // the dialog. Other failure reasons go only to the super implementation.
                if (reason.equals("Timeout", ignoreCase = true)) {
                    dialogManager.show(
                        SimpleErrorDialog.Args(SimpleErrorDialog.ErrorType.NoInternet)
                    ) { singleInstance = true }
                }
            }

            override fun onDialogClose() {
                super.onDialogClose()
                // Refills are re-enabled only after the presenter's dialog closes.
                bonusController.allowRefill()
            }
        }
        // The lambda runs when a product inside the presented creative is clicked, and it uses
        // refillParams as captured above.
        campaignPresenter.presentInAppCampaign(
            activity,
            campaign,
            5,
            callback
        ) { inAppProduct ->
            val product = inAppProduct.toProduct(boosterGameMode) ?: run {
                ErrorLogger.e("Can't process inapp product for campaign=${campaign.name}")
                return@presentInAppCampaign
            }
            onInAppProductClicked(
                activity, campaign.type, product, refillParams
            )
        }
    }

    /**
     * Only custom creatives report chain support; every other creative kind returns false.
     */
    override fun isChainSupported(campaign: InAppCampaign): Boolean {
        return campaign.creative is CustomCreative
    }

    override fun isNoUiCreative(campaign: InAppCampaign): Boolean {
        return campaign.creative is NoUiCreative
    }

    private fun openSimpleInAppDialog(
        activity: AppCompatActivity,
        event: CampaignEvent,
        campaign: InAppCampaign,
        product: InAppProduct,
        trackImpression: Boolean,
        viewParams: Map<String, Any?>?
    ) {
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        // When viewParams is present, it is copied into a new HashMap before being handed to the
        // fragment. Null stays null.
        SimpleInAppDialogFragment.show(
            activity.supportFragmentManager,
            event,
            campaign,
            product,
            refillParams,
            viewParams?.let(::HashMap)
        )
        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    private fun openTripleInAppDialog(
        activity: AppCompatActivity,
        event: CampaignEvent,
        creative: CustomCreative,
        campaign: InAppCampaign,
        products: List<InAppProduct>,
        trackImpression: Boolean,
        viewParams: Map<String, Any?>?
    ) {
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        // showPrices is true only when the attribute is the Boolean true. A string "true", a
        // missing key or null all give false.
        val showPrices = (creative.attributes["showPrices"] == true)
        TripleProductDialogFragment.show(
            activity.supportFragmentManager,
            event,
            campaign,
            products,
            showPrices,
            refillParams
        )

        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    private fun handleTleAccessCreative(
        event: CampaignEvent,
        campaign: InAppCampaign,
        product: InAppProduct,
        trackImpression: Boolean,
        viewParams: Map<String, Any?>?
    ) {
        // Without a TleType under "tleType", the method returns before any dialog or impression. A
        // missing or non-Boolean "ARG_IS_ENTER_TO_TLE" is treated as false.
        val tleType = viewParams.orEmpty()["tleType"] as? TleType ?: return
        val isEnterToTle = viewParams.orEmpty()["ARG_IS_ENTER_TO_TLE"] as? Boolean ?: false
        // This dialog always gets RefillParams.noRefill(), whatever refill params viewParams
        // carries.
        dialogManager.showInFragment(
            TleGamePassDialog.GamePassDialogBuilder(
                tleType = tleType,
                product = product,
                event = event,
                campaign = campaign,
                isEnterToTle = isEnterToTle,
                refillParams = RefillParams.noRefill()
            )
        )

        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    private fun handlePromoBannerCreative(product: InAppProduct, type: CampaignType) {
        promoBannerSubject.onNext(InAppPromoBanner(product))
        gandalfAnalytics.trackImpression(type)
    }

    private fun handleNoAdsInterCreative(
        activity: AppCompatActivity,
        event: CampaignEvent,
        campaign: InAppCampaign,
        product: InAppProduct,
        trackImpression: Boolean,
        viewParams: Map<String, Any?>?
    ) {
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        NoAdsPromoDialogFragment.show(
            activity.supportFragmentManager,
            event,
            campaign,
            product,
            refillParams,
        )
        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    /**
     * This is the only place in this class that calls requestPurchase. The product click is
     * tracked first, and sourceType defaults to the regular in-app source.
     */
    fun onInAppProductClicked(
        activity: AppCompatActivity,
        type: CampaignType,
        product: InAppProduct,
        refillParams: RefillParams,
        sourceType: BonusSource.PurchaseSourceType = BonusSource.PurchaseSourceType.InAppRegular
    ) {
        gandalfAnalytics.trackProductClick(type, product.id)
        purchaseManager.requestPurchase(
            activity = activity,
            product = product,
            refillParams = refillParams,
            sourceType = sourceType,
            requestedEvent = lastCampaignEvent,
            requestedCampaign = lastCampaign
        )
    }

    companion object {
        /**
         * presentStandardCreative's product click: maps the clicked product and starts its purchase.
         */
        @JvmStatic
        fun handleInAppProduct(
            boosterGameMode: GameMode,
            campaign: InAppCampaign,
            handler: InAppCampaignHandler,
            activity: AppCompatActivity,
            refillParams: RefillParams,
            inAppProduct: CampaignInAppProduct
        ) {
            val product = inAppProduct.toProduct(boosterGameMode) ?: run {
                ErrorLogger.e("Can't process inapp product for campaign=${campaign.name}")
                return
            }
            handler.onInAppProductClicked(
                activity, campaign.type, product, refillParams
            )
        }
    }
}
