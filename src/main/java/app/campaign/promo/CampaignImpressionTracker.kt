/*
 * Reports one campaign event for a fixed campaign type through the owner's gandalf; the integer
 * kind picks which event, the argument must be a TalvotixSdk, and the call always returns Unit.
 */
package app.campaign.promo

import app.fn.UnaryFunction
import com.talvotix.sdk.model.CampaignType
import sdk.facade.TalvotixSdk

class CampaignImpressionTracker(
    private val owner: TalvotixTracker,
    private val campaignType: CampaignType,
    private val kind: Int,
) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The receiver is only type-checked; tracking goes through the owner's gandalf.
        p1 as TalvotixSdk
        // Kind 0 is an impression and kind 1 a click; every other value reports a parent campaign
        // impression, so unexpected kinds are counted there.
        when (kind) {
            0 -> owner.gandalfProvider.gandalf.trackImpression(campaignType)
            1 -> owner.gandalfProvider.gandalf.trackClick(campaignType)
            else -> owner.gandalfProvider.gandalf.trackParentCampaignImpression(campaignType)
        }
        return Unit
    }
}
