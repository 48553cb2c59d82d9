/*
 * Bridges campaign SDK callbacks to the app. Each callback emits a matching CampaignAction on a
 * shared flow, optionally tracks impressions and clicks, and tells the dialog observer when
 * dialogs show or hide. Construction registers a timeout obstacle keyed by campaign name. That
 * obstacle is removed on impression, impression failure or dialog close, but not on close.
 */
package app.ixnodor

import app.campaign.promo.TalvotixTracker
import app.obstacle.TimeoutObstacle
import app.obstacles.ObstacleManager
import appscope.AppScope
import com.jalralix.threetiles.dialogs.DialogObserver
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class DefaultPresenterCallback(
    private val gandalfAnalytics: TalvotixTracker,
    private val dialogObserver: DialogObserver,
    private val campaign: Campaign,
    private val obstacleManager: ObstacleManager,
    private val appScope: AppScope,
    private val isImpressionTrackingRequired: Boolean,
    private val isClickTrackingRequired: Boolean,
    private val outEvents: MutableSharedFlow<CampaignAction>
) : DefaultCampaignCallback() {

    /**
     * The key contains the campaign name, so callbacks for campaigns with the same name share one
     * obstacle key.
     */
    private val obstacleKey = "DPC:loading:${campaign.name}"

    init {
        // Registered at construction, so an obstacle is active while the campaign loads; it
        // carries a 5000 ms timeout.
        obstacleManager.addObstacle(
            TimeoutObstacle(
                key = obstacleKey,
                timeout = 5000L,
                obstacleManager = obstacleManager
            )
        )
    }

    fun sendEvent(t: CampaignAction) {
        // Launches a coroutine per event, so emit can suspend without blocking the SDK callback.
        appScope.launch { outEvents.emit(t) }
    }

    override fun onCampaignClick(type: CampaignType) {
        sendEvent(CampaignAction.PrimaryCampaignAction(campaign))
        if (isClickTrackingRequired) {
            gandalfAnalytics.trackClick(type)
        }
    }

    override fun onCampaignClose(type: CampaignType) {
        sendEvent(CampaignAction.SecondaryCampaignAction(campaign))
        // Waits 500 ms on the main dispatcher before reporting a close-button close.
        appScope.launch(Dispatchers.Main.immediate) {
            delay(500L)
            dialogObserver.onPromoClosedByCloseButton()
        }
        super.onCampaignClose(type)
    }

    override fun onCampaignImpression(type: CampaignType) {
        if (isImpressionTrackingRequired) {
            gandalfAnalytics.trackImpression(type)
        }
        dialogObserver.onDialogShown(true)
        // The campaign is now shown, so the loading obstacle is cleared.
        obstacleManager.removeObstacle(obstacleKey)
        sendEvent(CampaignAction.QuaternaryCampaignAction(campaign))
    }

    override fun onCampaignImpressionFail(campaignType: CampaignType, reason: String) {
        super.onCampaignImpressionFail(campaignType, reason)
        // Failure also clears the loading obstacle rather than leaving it to its timeout.
        obstacleManager.removeObstacle(obstacleKey)
        sendEvent(CampaignAction.QuinaryCampaignAction(campaign))
    }

    override fun onDialogClose() {
        dialogObserver.onDialogHidden(true)
        obstacleManager.removeObstacle(obstacleKey)
        sendEvent(CampaignAction.TertiaryCampaignAction(campaign))
    }

}
