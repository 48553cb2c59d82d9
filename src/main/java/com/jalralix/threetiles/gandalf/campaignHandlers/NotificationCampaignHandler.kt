/*
 * Shows a notification campaign through the campaign presenter with a default presenter callback,
 * as long as an activity is available. Impressions are tracked according to the caller's flag and
 * clicks are always tracked; the close action, view params and booster game mode given to
 * handleCampaign play no part here.
 */
package com.jalralix.threetiles.gandalf.campaignHandlers

import app.ixnodor.DefaultPresenterCallback
import app.campaign.promo.TalvotixTracker
import app.obstacles.ObstacleManager
import appscope.AppScope
import campaign.CampaignPresenter
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.NotificationCampaign

class NotificationCampaignHandler(
    private val campaignPresenter: CampaignPresenter,
    private val gandalfAnalytics: TalvotixTracker,
    private val dialogObserver: DialogObserver,
    private val obstacleManager: ObstacleManager,
    private val appScope: AppScope,
) : CampaignHandler<NotificationCampaign>() {

    override fun handleCampaign(
        event: CampaignEvent,
        campaign: NotificationCampaign,
        boosterGameMode: GameMode,
        viewParams: Map<String, Any>?,
        trackImpression: Boolean,
        campaignCloseAction: (() -> Unit)?,
    ) {
        // Without an activity nothing is presented and nothing is tracked.
        val activity = activity ?: return

        // Unlike the standard mixed creative, this callback tracks the campaign click
        // (isClickTrackingRequired is true).
        campaignPresenter.presentNotificationCampaign(
            activity,
            campaign,
            DefaultPresenterCallback(
                gandalfAnalytics = gandalfAnalytics,
                dialogObserver = dialogObserver,
                campaign = campaign,
                obstacleManager = obstacleManager,
                appScope = appScope,
                isImpressionTrackingRequired = trackImpression,
                isClickTrackingRequired = true,
                outEvents = standardCreativeEvents
            ),
            5
        )
    }
}
