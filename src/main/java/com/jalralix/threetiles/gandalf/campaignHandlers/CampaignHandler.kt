/*
 * Base type for handlers of one campaign type. Subclasses implement handleCampaign and may
 * override the capability checks, which default to false, and extractProducts, which defaults to
 * empty. Promo banners are pushed through a PublishSubject exposed as an Observable, so
 * subscribers see only banners sent after they subscribe.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.model.Product
import com.talvotix.sdk.model.Campaign

import app.ixnodor.CampaignAction

import kotlinx.coroutines.flow.MutableSharedFlow

import app.campaign.promo.PromoBanner

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.subjects.PublishSubject

abstract class CampaignHandler<T>() : ActivityDepended()
    where T : Campaign {

    val promoBannerSubject: PublishSubject<PromoBanner> = PublishSubject.create()

    val promoBanner: Observable<PromoBanner> get() = promoBannerSubject

    /**
     * Created with no replay or buffer, so emit suspends until every collector takes the value,
     * and a value emitted while no collector exists is lost.
     */
    val standardCreativeEvents: MutableSharedFlow<CampaignAction> = MutableSharedFlow()

    open fun isChainSupported(campaign: T): Boolean = false

    open fun isNoUiCreative(campaign: T): Boolean = false

    open fun shouldHandlePromoCreativeClosed(): Boolean = false

    open fun extractProducts(campaign: T, boosterGameMode: GameMode): List<Product> =
        emptyList()

    /**
     * Method that do all work with campaign
     *
     * @param event - campaign event that was initialized this campaign
     * @param campaign - received campaign
     */
    abstract fun handleCampaign(
        event: CampaignEvent,
        campaign: T,
        boosterGameMode: GameMode,
        viewParams: Map<String, Any>?,
        trackImpression: Boolean = true,
        campaignCloseAction: (() -> Unit)? = null
    )

    companion object {
        const val IMAGE_CREATIVE_TIMEOUT_S = 5
    }
}
