/*
 * Handles banner campaigns only by notifying the banner controller, ignoring the event, campaign,
 * mode, view parameters, impression flag and close action, so nothing is tracked or closed here.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import app.banner.BannerController

import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.BannerCampaign

class BannerCampaignHandler(private val bannerManager: BannerController) : CampaignHandler<BannerCampaign>() {

    override fun handleCampaign(
        event: CampaignEvent,
        campaign: BannerCampaign,
        boosterGameMode: GameMode,
        viewParams: Map<String, Any>?,
        trackImpression: Boolean,
        campaignCloseAction: (() -> Unit)?
    ) {
        bannerManager.notifyBannerCampaign()
    }
}
