/*
 * Reports an ads click for the owner's gandalf when invoked with a TalvotixSdk receiver, and
 * always returns Unit.
 */
package app.campaign.promo

import app.fn.UnaryFunction
import com.talvotix.sdk.model.CampaignType
import sdk.facade.TalvotixSdk

class AdsClickTracker(private val owner: TalvotixTracker, private val kind: Int) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The receiver is only type-checked; tracking goes through the owner's gandalf.
        p1 as TalvotixSdk
        // Kind 0 reports an interstitial click; any other kind value, negatives included, falls
        // through to a banner click.
        when (kind) {
            0 -> owner.gandalfProvider.gandalf.trackAdsClick(CampaignType.INTERSTITIAL)
            else -> owner.gandalfProvider.gandalf.trackAdsClick(CampaignType.BANNER)
        }
        return Unit
    }
}
