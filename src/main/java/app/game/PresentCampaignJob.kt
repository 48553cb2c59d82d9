/*
 * Holds one campaign request; invoking it asks the handler's gandalfManager to present the event
 * with the stored view params.
 */
package app.game

import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.Campaign

class PresentCampaignJob(
    private val handler: RvPromoBannerClickHandler,
    private val event: CampaignEvent,
    private val params: Map<String, Any>
) {

    suspend operator fun invoke(): Campaign? {
        return handler.gandalfManager.presentCampaign(event, viewParams = params)
    }

}
