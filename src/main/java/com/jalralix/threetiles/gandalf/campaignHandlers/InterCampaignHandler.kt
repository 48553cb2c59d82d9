/*
 * Hands interstitial campaigns to InterAdController unless a debug preference turns interstitials
 * off.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import app.ads.inter.InterAdController
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.InterstitialCampaign

internal class InterCampaignHandler(
    private val interstitialManager: InterAdController,
    private val debugPrefs: DebugPreferences
) : CampaignHandler<InterstitialCampaign>() {

    override fun handleCampaign(
        event: CampaignEvent,
        campaign: InterstitialCampaign,
        boosterGameMode: GameMode,
        viewParams: Map<String, Any>?,
        trackImpression: Boolean,
        campaignCloseAction: (() -> Unit)?
    ) {
        // When the debug flag is set, the campaign is dropped silently and no ad is requested.
        if (debugPrefs.disableInterstitial.get()) return
        interstitialManager.showInter(event, campaign)
    }
}
