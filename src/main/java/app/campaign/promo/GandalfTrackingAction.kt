/*
 * Reports rewarded-video and reward events for one product id through the owner's gandalf, picking
 * the event by kind; the argument must be a TalvotixSdk.
 */
package app.campaign.promo

import app.fn.UnaryFunction
import com.talvotix.sdk.model.CampaignType
import sdk.facade.TalvotixSdk

class GandalfTrackingAction(
    private val owner: TalvotixTracker,
    private val productId: String,
    private val kind: Int,
) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The receiver is only type-checked; tracking goes through the owner's gandalf.
        p1 as TalvotixSdk
        when (kind) {
            0 -> owner.gandalfProvider.gandalf.trackAdsProductClick(CampaignType.REWARDED_VIDEO, productId)
            // After a reward is granted, rewardTracked is also signalled, and the call returns
            // onNext's result instead of falling through to Unit.
            1 -> {
                owner.gandalfProvider.gandalf.trackRewardGranted(productId)
                return owner.rewardTracked.onNext(Unit)
            }
            else -> owner.gandalfProvider.gandalf.trackFreeBonusGranted(productId)
        }
        return Unit
    }
}
