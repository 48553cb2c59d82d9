/*
 * Handles bonus campaigns by dispatching on the creative type. A custom creative with screenId
 * sharing_app opens a share dialog. A no-UI creative either starts app sharing or grants the first
 * product's bonus and shows a bonus dialog, chosen by its type attribute. Every path uses only the
 * first product, converted for the booster game mode; when it does not convert, the dialog and
 * grant paths stop silently while sharing goes on without a product. Other creatives and screen
 * ids are only logged.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import androidx.appcompat.app.AppCompatActivity

import bonus.BonusDialogFactory

import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.sharing.ShareAppDialogFactory
import com.jalralix.threetiles.sharing.ShareAppManager
import com.talvotix.sdk.model.BonusCampaign
import com.talvotix.sdk.model.internal.Creative
import com.talvotix.sdk.model.internal.CustomCreative
import com.talvotix.sdk.model.internal.NoUiCreative

import timber.log.Timber

import app.campaign.promo.TalvotixTracker
import app.campaign.promo.toProduct

import analytics.events.EventTarget

import app.theme.GameThemeHolder

import tile.master.connect.matching.game.R

class BonusCampaignHandler(
    private val gandalfAnalytics: TalvotixTracker,
    private val dialogManager: DialogManager,
    private val bonusController: ProductBonusController,
    private val gameThemeHolder: GameThemeHolder,
    private val shareAppManager: ShareAppManager
) : CampaignHandler<BonusCampaign>() {

    override fun handleCampaign(
        event: CampaignEvent,
        campaign: BonusCampaign,
        boosterGameMode: GameMode,
        viewParams: Map<String, Any>?,
        trackImpression: Boolean,
        campaignCloseAction: (() -> Unit)?
    ) {
        // Returns without logging when the activity property is null, so the campaign is dropped.
        val activity = this.activity ?: return

        when (val creative = campaign.creative) {
            is CustomCreative -> {
                presentScreenCreative(activity, event, creative, campaign, boosterGameMode, viewParams, trackImpression)
            }
            is NoUiCreative -> {
                handleNoUiCreative(event, campaign, creative, boosterGameMode)
            }
            else ->
                Timber.w("Unsupported creative of BONUS campaign. Creative type - ${campaign.creative}")
        }
    }

    private fun presentScreenCreative(
        activity: AppCompatActivity,
        event: CampaignEvent,
        creative: CustomCreative,
        campaign: BonusCampaign,
        boosterGameMode: GameMode,
        viewParams: Map<String, Any>?,
        trackImpression: Boolean
    ) {
        // Only sharing_app is supported; any other screen id is logged and dropped with no
        // impression tracked.
        when (creative.screenId) {
            "sharing_app" -> handleSharingAppCreative(event, campaign, boosterGameMode, trackImpression)
            else -> Timber.w("Can't present bonus campaign screen: $campaign. Unsupported screenId=${creative.screenId}")
        }
    }

    private fun handleSharingAppCreative(
        event: CampaignEvent,
        campaign: BonusCampaign,
        boosterGameMode: GameMode,
        trackImpression: Boolean
    ) {
        val rawProduct = campaign.products.firstOrNull()

        if (rawProduct != null) {
            val product = rawProduct.toProduct(boosterGameMode)
            if (product != null) {
                // The impression is tracked only when the caller asks for it and the product
                // converted, so a campaign without a usable product leaves no impression.
                if (trackImpression) {
                    gandalfAnalytics.trackImpression(campaign.type)
                }
                dialogManager.show(
                    ShareAppDialogFactory(
                        campaign = campaign,
                        event = event,
                        product = product
                    )
                ) {
                    singleInstance = true
                }
            }
        }
    }

    private fun handleNoUiCreative(
        event: CampaignEvent,
        campaign: BonusCampaign,
        creative: Creative,
        boosterGameMode: GameMode
    ) {
        // A missing attribute yields null, which is not equal to share_app, so creatives without a
        // type fall through to the bonus grant.
        val attributeValue = creative.attributes[SHARE_TYPE_ATTRIBUTE]
        if (attributeValue == SHARE_APP_ATTRIBUTE_VALUE) {
            presentSharingNoUiCreative(event, campaign, boosterGameMode)
        } else {
            presentBonusNoUiCreative(event, campaign, boosterGameMode)
        }
    }

    // Grants the bonus of the first product and shows the bonus dialog
    private fun presentBonusNoUiCreative(
        event: CampaignEvent,
        campaign: BonusCampaign,
        boosterGameMode: GameMode
    ) {
        // Both returns come before tracking, so an empty product list or a failed conversion
        // records nothing.
        val rawProduct = campaign.products.firstOrNull() ?: return
        val product = rawProduct.toProduct(boosterGameMode) ?: return

        // Tracked every time, regardless of the caller's trackImpression flag.
        gandalfAnalytics.trackImpression(campaign.type)

        val observable = gameThemeHolder
            .theme
            .value

        // A TLE theme grants without refill, while any other theme, or a theme not yet set, uses
        // the default refill.
        val refillParams = if (observable != null && observable.isTle()) {
            RefillParams.noRefill()
        } else {
            RefillParams.default()
        }
        // The bonus is granted before the dialog is shown, and the request records the deep link
        // promo source with the campaign name and type.
        bonusController.grantBonus(
            product.bonus,
            BonusSource.BonusRequest(
                source = BonusSource.PurchaseSourceType.DeepLinkPromoBonus,
                productId = product.id,
                event = event,
                campaignName = campaign.name,
                campaignType = campaign.type
            ),
            refillParams
        )

        // The strings are read through activity?, so if it is null by now they are passed as null.
        dialogManager.show(
            BonusDialogFactory(
                product.bonus,
                subTitle = activity?.getString(R.string.tiles_boosters_link_title),
                bodyText = activity?.getString(R.string.tiles_boosters_link_subtitle)
            )
        ) { singleInstance = true }
    }

    // Shares the app, passing the first product of the campaign (if any)
    private fun presentSharingNoUiCreative(
        event: CampaignEvent,
        campaign: BonusCampaign,
        boosterGameMode: GameMode
    ) {
        val rawProduct = campaign.products.firstOrNull()
        val product = rawProduct?.toProduct(boosterGameMode)

        // The impression is tracked even when no product converts; a product click is added only
        // for a converted product, and sharing still runs with a null product.
        gandalfAnalytics.trackImpression(campaign.type)
        if (product != null) {
            gandalfAnalytics.trackProductClick(campaign.type, product.id)
        }

        shareAppManager.shareAppWithBonus(
            EventTarget.Event(event),
            product,
            event,
            campaign.name,
            campaign.type
        )
    }

    /**
     * The attribute key and value that select app sharing over a bonus grant for a no-UI creative.
     */
    private companion object {
        private const val SHARE_TYPE_ATTRIBUTE = "type"
        private const val SHARE_APP_ATTRIBUTE_VALUE = "share_app"
    }
}
