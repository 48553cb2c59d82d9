/*
 * Presents one booster-tap campaign event. It starts from empty event params, adds booster
 * rewarded-video limits from the helper's limit manager for that event, and tags the view with the
 * helper's handler id so that granted rewards reach the helper's collector.
 */
package app.game

import app.ixnodor.addBoosterRvLimits
import app.ixnodor.emptyEventParams
import app.game.BoosterTapCampaignHelper.Companion.RV_HANDLER_ID
import com.jalralix.threetiles.gandalf.CampaignEvent

internal class PresentCampaignCoroutine(
    private val helper: BoosterTapCampaignHelper,
    private val event: CampaignEvent,
) {

    suspend fun present() {
        val viewParams = mutableMapOf<String, Any>(
            "ARG_RV_HANDLER_ID" to RV_HANDLER_ID
        )
        val eventParams = emptyEventParams()
        val recalculated = eventParams.addBoosterRvLimits(
            helper.boosterRvLimitManager,
            event,
        )
        helper.gandalfManager.presentCampaign(
            event = event,
            params = recalculated.toMutableMap(),
            viewParams = viewParams,
        )
    }

}
