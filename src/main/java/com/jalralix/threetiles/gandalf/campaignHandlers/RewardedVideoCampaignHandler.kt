/*
 * Shows rewarded-video campaigns and turns watched videos into bonuses. It first picks one product
 * from the campaign, using a weighted random draw when there are several. It then routes by
 * creative kind: a custom reward screen, an immediate video request with no UI, or the campaign
 * presenter's standard screen. Every video request goes to RewardedVideoManager. The init block
 * listens for rewards granted under the "gandalf" handler id and turns each one into a bonus
 * grant, followed by either a success popup or a refill allowance. Most dialog paths read refill
 * params from viewParams (falling back to defaults), need the activity, and track the impression
 * only after showing.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import android.annotation.SuppressLint
import appscope.AppScope
import app.ixnodor.DefaultPresenterCallback
import app.ixnodor.getAsSnapshot
import app.ixnodor.getRefillParams
import app.ixnodor.handleShopCreative
import game.boosters.FiniteType
import campaign.CampaignPresenter
import com.jalralix.threetiles.ads.rewards.bonus.BonusRewardFragmentFactory
import com.jalralix.threetiles.ads.rewards.multiply.MultiplyRewardDialogFragment
import com.jalralix.threetiles.ads.rewards.simple.SimpleRewardDialogFragment
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.level_rv.TleLevelRvDialog
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.RewardedVideoCampaign
import com.talvotix.sdk.model.internal.CustomCreative
import com.talvotix.sdk.model.internal.ImageCreative
import com.talvotix.sdk.model.internal.NoUiCreative
import app.dialog.DialogOptions
import kotlin.random.Random
import logging.ErrorLogger
import app.navigation.AppRouter
import app.obstacles.ObstacleManager
import purchase.PurchaseSuccessDialog
import app.campaign.promo.TalvotixTracker
import app.campaign.promo.RvPromoBanner
import app.campaign.promo.asCampaignProductContext
import app.campaign.promo.toProduct
import app.ads.rewards.RewardRequest
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.RvSource
import app.ads.rewards.VideoReward
import app.ads.rewards.withProductId
import app.shop.ShopCampaignState
import quanero.OfferScreen
import quanero.RewardScreen
import quanero.showQuaneRo

/**
 * Suppresses the lint check for the subscribe result in init, which is not stored.
 */
@SuppressLint("CheckResult")
class RewardedVideoCampaignHandler(
        private val gandalfAnalytics: TalvotixTracker,
        private val rewardedVideoManager: RewardedVideoManager,
        private val bonusController: ProductBonusController,
        private val dialogManager: DialogManager,
        private val dialogObserver: DialogObserver,
        private val campaignPresenter: CampaignPresenter,
        private val obstacleManager: ObstacleManager,
        private val appScope: AppScope,
        private val dailyWheelManager: DailyWheelManager,
        private val shopCampaignHolder: ShopCampaignState,
        private val router: AppRouter
) : CampaignHandler<RewardedVideoCampaign>() {

    /**
     * Subscribes once per handler instance, with handler id "gandalf". This is the same id the
     * request paths put into VideoReward when viewParams gives no ARG_RV_HANDLER_ID.
     */
    init {
        rewardedVideoManager.observeGrantedReward("gandalf").subscribe { data ->
            val bonus = data.reward.product.bonus
            val rvParams = data.rvParams
            val refillParams = rvParams.refillParams
            // Builds the bonus request from the rvParams that travelled with the video request, so
            // it carries the product id, the triggering event and the campaign name and type,
            // tagged as RewardRegular.
            val bonusRequest = BonusSource.BonusRequest(
                    BonusSource.PurchaseSourceType.RewardRegular,
                    data.reward.product.id,
                    rvParams.source.event,
                    rvParams.campaign.name,
                    rvParams.campaign.type
            )
            bonusController.grantBonus(bonus, bonusRequest, refillParams)

            // Called after the bonus is granted and before any popup is shown.
            rewardedVideoManager.notifyRewardApplied()
            // The FLAG_SHOW_SUCCESS_POPUP extra picks one branch. If it is set, a single-instance
            // success dialog is shown and allowRefill is not called here. If it is absent or
            // false, the refill is allowed right away.
            if (refillParams.extras.getBoolean("FLAG_SHOW_SUCCESS_POPUP")) {
                dialogManager.show(PurchaseSuccessDialog(bonus, false)) { singleInstance = true }
            } else {
                bonusController.allowRefill()
            }
        }
    }

    /**
     * Picks the one product this campaign offers, or null if it has none or none can be converted.
     */
    private fun RewardedVideoCampaign.extractProduct(boosterGameMode: GameMode): RewardedProduct? {
        return if (products.size > 1) {
            // Only products that have a campaign product context take part in the weighted draw;
            // the rest are dropped.
            products
                    .mapNotNull { product -> product.asCampaignProductContext()?.let { product to it } }
                    .let { mapped ->
                        val totalWeight = mapped.sumBy { (_, context) -> context.weight }
                        // The draw is a random point in [0, totalWeight), and weights are
                        // subtracted in order until the point is used up. Example: weights 1 and 3
                        // give a total of 4. With nextFloat 0.3 the point is 1.2; after
                        // subtracting 1 it is 0.2, still above zero, so the draw moves on; after
                        // subtracting 3 it is -2.8, so the second product is chosen. With
                        // nextFloat 0.1 the point is 0.4, which drops to -0.6 at once, so the
                        // first product is chosen.
                        var floatingWeight = Random.nextFloat() * totalWeight
                        for ((product, context) in mapped) {
                            floatingWeight -= context.weight
                            // The check is "> 0", so a point that lands exactly on a boundary
                            // picks the current product. If all weights are 0, the first mapped
                            // product wins.
                            if (floatingWeight > 0) {
                                continue
                            }

                            return@let product.toProduct(boosterGameMode, context)
                        }

                        // Reached only when no product was returned, for example when no product
                        // had a context. Then the last raw product is converted without a context.
                        products.lastOrNull()?.toProduct(boosterGameMode)
                    }
        } else {
            // With zero or one product there is no draw; an empty list gives null.
            products.firstOrNull()?.toProduct(boosterGameMode)
        }
    }

    /**
     * The result has zero or one element, matching the single product handleCampaign would show.
     */
    override fun extractProducts(campaign: RewardedVideoCampaign, boosterGameMode: GameMode): List<Product> {
        return campaign.extractProduct(boosterGameMode)?.let { listOf(it) }.orEmpty()
    }

    override fun handleCampaign(
            event: CampaignEvent,
            campaign: RewardedVideoCampaign,
            boosterGameMode: GameMode,
            viewParams: Map<String, Any>?,
            trackImpression: Boolean,
            campaignCloseAction: (() -> Unit)?
    ) {
        // If no product can be picked, nothing is shown for any creative type. This includes
        // ImageCreative, whose path later uses the product the presenter hands back, not this one.
        val product = campaign.extractProduct(boosterGameMode)
        if (product == null) {
            ErrorLogger.logger.e("Can't present reward campaign. Product was not found: campaign=${campaign.name}")
            return
        }

        when (val creative = campaign.creative) {
            is CustomCreative -> presentCustomScreenCreative(event, creative, campaign, product, viewParams, boosterGameMode, trackImpression)
            is NoUiCreative -> presentNoUiCreative(campaign, event, product, viewParams, trackImpression)
            is ImageCreative -> presentStandardCreative(event, campaign, boosterGameMode, viewParams, trackImpression)
            else -> ErrorLogger.logger.e("Can't present rewarded campaign: ${campaign.name}. Unsupported creative type: ${campaign.creative}")
        }
    }

    private fun presentCustomScreenCreative(
            event: CampaignEvent,
            creative: CustomCreative,
            campaign: RewardedVideoCampaign,
            product: RewardedProduct,
            viewParams: Map<String, Any?>?,
            boosterGameMode: GameMode,
            trackImpression: Boolean
    ) {
        // The screenId is matched against keys from both RewardScreen and OfferScreen. Unknown ids
        // are only logged as a warning.
        when (creative.screenId) {
            RewardScreen.SIMPLE_REWARD.key -> {
                showSimpleRewardDialog(campaign, product, event, viewParams, trackImpression)
            }
            RewardScreen.LIMITED_PER_LEVEL.key -> {
                // The limit is read as a Number, so integer and floating-point attribute values
                // both work. A missing or non-numeric value passes a null limit.
                val limit = (creative.attributes["rewardLimitPerLevel"] as? Number)?.toInt()
                showSimpleRewardDialog(campaign, product, event, viewParams, trackImpression, limit, SimpleRewardDialogFragment.RvLimitType.PerLevel)
            }
            RewardScreen.LIMITED_PER_DAY.key -> {
                val limit = (creative.attributes["rewardLimitPerDay"] as? Number)?.toInt()
                showSimpleRewardDialog(campaign, product, event, viewParams, trackImpression, limit, SimpleRewardDialogFragment.RvLimitType.PerDay)
            }
            RewardScreen.MULTIPLY_REWARD.key -> {
                showRewardMultiplierDialog(campaign, product, event, viewParams, trackImpression)
            }
            RewardScreen.PROMO_BANNER.key -> {
                handlePromoBannerCreative(campaign, product, event, trackImpression)
            }
            RewardScreen.BONUS.key -> {
                showBonusRvDialog(campaign, product, event, viewParams, trackImpression)
            }
            RewardScreen.TLE_LEVEL_UNLOCK.key -> {
                showTleLevelDialog(campaign, product, event, viewParams, trackImpression)
            }
            OfferScreen.WHEEL.key -> {
                // The wheel uses every product of the campaign, not the single picked one.
                // Products that toProduct cannot convert are left out.
                val list = campaign.products.mapNotNull { it.toProduct(boosterGameMode) }
                dialogManager.showQuaneRo(
                        list,
                        event,
                        campaign,
                        gandalfAnalytics,
                        dailyWheelManager.status.value,
                        trackImpression,
                )
            }
            OfferScreen.SHOP_SCREEN.key -> {
                handleShopCreative(event, campaign, shopCampaignHolder, router, viewParams)
            }
            else -> {
                ErrorLogger.logger.w("Can't present reward campaign screen: $campaign. Unsupported screenId=${creative.screenId}")
            }
        }
    }

    /**
     * Starts the video at once, without showing any dialog. The picked product is what gets
     * rewarded.
     */
    private fun presentNoUiCreative(campaign: RewardedVideoCampaign, event: CampaignEvent, product: RewardedProduct, viewParams: Map<String, Any?>?, trackImpression: Boolean) {
        // When ARG_ADD_BOOSTER_TO_RV_SOURCE is true, a booster label is added to the RvSource. Any
        // finite type outside the five listed becomes "Mix".
        val handleBooster = viewParams?.get("ARG_ADD_BOOSTER_TO_RV_SOURCE") as? Boolean ?: false
        val rvSource =
                if (handleBooster) {
                    val boosterName = when (product.bonus.finiteType) {
                        FiniteType.Hint -> "Hint"
                        FiniteType.Shuffle -> "Shuffle"
                        FiniteType.UNDOS -> "Undo"
                        FiniteType.ExtraCell -> "Extra cell"
                        FiniteType.Revive -> "Revive"
                        else -> "Mix"
                    }
                    RvSource(event, boosterName)
                } else {
                    RvSource(event)
                }
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        // A VideoReward passed in viewParams takes precedence. Otherwise one is built with the
        // ARG_RV_HANDLER_ID handler, or "gandalf" if that is absent. Either way its product id is
        // replaced with the picked product's id.
        val rvReward = (viewParams?.get("ARG_VIDEO_REWARD") as? VideoReward
                ?: VideoReward(viewParams?.get("ARG_RV_HANDLER_ID") as? String ?: "gandalf", product)).withProductId(product.id)
        // The loading popup is shown unless viewParams sets ARG_SHOW_LOADING_POPUP to false.
        val showLoadingPopup = viewParams?.get("ARG_SHOW_LOADING_POPUP") as? Boolean ?: true
        // The impression (when requested) and the product click are both tracked before the video
        // is requested, because this path has no screen to click.
        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
        gandalfAnalytics.trackProductClick(campaign.type, product.id)
        rewardedVideoManager.requestVideo(RewardRequest(rvReward, rvSource, campaign.getAsSnapshot(), refillParams, showLoadingPopup))
    }

    private fun presentStandardCreative(
            event: CampaignEvent,
            campaign: RewardedVideoCampaign,
            boosterGameMode: GameMode,
            viewParams: Map<String, Any?>?,
            trackImpression: Boolean
    ) {
        // Without an activity, returns silently and tracks nothing.
        val activity = activity ?: return
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        campaignPresenter.presentRewardedCampaign(
                activity,
                campaign,
                5,
                DefaultPresenterCallback(
                        gandalfAnalytics, dialogObserver, campaign, obstacleManager, appScope,
                        trackImpression,
                        false,
                        standardCreativeEvents
                )
        ) {
            // When a product is clicked, the presented dialog is closed before the clicked product
            // is converted. If the conversion gives null, no video is requested.
            campaignPresenter.closePresentedDialog()
            it.toProduct(boosterGameMode)?.let { product ->
                onRvRequestClicked(campaign, product, event, refillParams, viewParams)
            }
        }
    }

    private fun showBonusRvDialog(
            campaign: RewardedVideoCampaign,
            product: RewardedProduct,
            event: CampaignEvent,
            viewParams: Map<String, Any?>?,
            trackImpression: Boolean
    ) {
        // The bonus dialog is shown through dialogManager, so this path does not need the
        // activity.
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        dialogManager.show(BonusRewardFragmentFactory(product, event, campaign, refillParams))
        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    private fun showRewardMultiplierDialog(
            campaign: RewardedVideoCampaign,
            product: RewardedProduct,
            event: CampaignEvent,
            viewParams: Map<String, Any?>?,
            trackImpression: Boolean
    ) {
        // This path needs both the activity and an ARG_ORIGINAL_BONUS that is a ProductBonus. If
        // either is missing, it returns before showing anything or tracking an impression.
        val activity = activity ?: return
        val originalBonus = viewParams?.get("ARG_ORIGINAL_BONUS")
        if (originalBonus !is ProductBonus) {
            ErrorLogger.logger.w("Can't reward creative for campaign: ${campaign.name}. Original bonus was not found.")
            return
        }
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        MultiplyRewardDialogFragment.show(
                activity.supportFragmentManager,
                product,
                originalBonus,
                event,
                campaign,
                refillParams,
                viewParams?.get("ARG_SHOW_SUCCESS") as? Boolean ?: false
        )
        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    /**
     * Serves the plain reward screen and the per-level and per-day limited screens. For
     * SIMPLE_REWARD the limit and its type stay null.
     */
    private fun showSimpleRewardDialog(
            campaign: RewardedVideoCampaign,
            product: RewardedProduct,
            event: CampaignEvent,
            viewParams: Map<String, Any?>?,
            trackImpression: Boolean,
            rvLimit: Int? = null,
            rvLimitType: SimpleRewardDialogFragment.RvLimitType? = null
    ) {
        val activity = activity ?: return
        val refillParams = viewParams.getRefillParams() ?: RefillParams.default()
        SimpleRewardDialogFragment.show(
                activity.supportFragmentManager,
                product,
                event,
                campaign,
                refillParams,
                rvLimit,
                rvLimitType,
        )
        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    private fun showTleLevelDialog(
            campaign: RewardedVideoCampaign,
            product: RewardedProduct,
            event: CampaignEvent,
            viewParams: Map<String, Any?>?,
            trackImpression: Boolean
    ) {
        // Both the TLE type and the level index are required. If either is missing or has the
        // wrong type, it returns silently with no dialog and no impression.
        val tleType = viewParams?.get("tleType") as? TleType ?: return
        val levelIndex = viewParams?.get("ARG_LEVEL_INDEX") as? Int ?: return
        val factory = TleLevelRvDialog.Factory(
                tleType,
                levelIndex,
                product,
                event,
                campaign,
                RefillParams.noRefill(),
        )
        dialogManager.show(factory, ::tleLevelDialogOptions)
        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    private fun handlePromoBannerCreative(campaign: RewardedVideoCampaign, product: RewardedProduct, event: CampaignEvent, trackImpression: Boolean) {
        // Shows nothing here. It publishes the banner on promoBannerSubject with a campaign
        // snapshot, for whoever observes it.
        promoBannerSubject.onNext(RvPromoBanner(campaign.getAsSnapshot(), product, event))
        if (trackImpression) {
            gandalfAnalytics.trackImpression(campaign.type)
        }
    }

    /**
     * Used only by the standard creative. It tracks the click, then requests the video with a
     * plain RvSource that carries no booster label.
     */
    private fun onRvRequestClicked(
            campaign: Campaign,
            product: RewardedProduct,
            event: CampaignEvent,
            refillParams: RefillParams,
            viewParams: Map<String, Any?>?
    ) {
        gandalfAnalytics.trackProductClick(campaign.type, product.id)

        // The fallback id "gandalf" matches the id the init block subscribes with, so the granted
        // reward reaches that grant logic.
        val handlerId = viewParams?.get("ARG_RV_HANDLER_ID") as? String ?: "gandalf"
        val request = RewardRequest(VideoReward(handlerId, product), RvSource(event), campaign.getAsSnapshot(), refillParams)

        rewardedVideoManager.requestVideo(request)
    }

    override fun isNoUiCreative(campaign: RewardedVideoCampaign) = campaign.creative is NoUiCreative

    /**
     * Only CustomCreative campaigns report chain support.
     */
    override fun isChainSupported(campaign: RewardedVideoCampaign) = campaign.creative is CustomCreative

    companion object {

        /**
         * Passed as the options block for the TLE dialog so that only one instance is shown at a
         * time.
         */
        private fun tleLevelDialogOptions(options: DialogOptions) {
            options.singleInstance = true
        }
    }
}
