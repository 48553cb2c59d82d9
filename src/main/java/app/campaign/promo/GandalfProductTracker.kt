/*
 * Reports a product-level event for a fixed campaign type and product id through the owner's
 * gandalf; invoking it requires a TalvotixSdk argument and returns Unit.
 */
package app.campaign.promo

import app.fn.UnaryFunction
import com.talvotix.sdk.model.CampaignType
import sdk.facade.TalvotixSdk

class GandalfProductTracker(
    private val owner: TalvotixTracker,
    private val campaignType: CampaignType,
    private val productId: String,
    private val kind: Int,
) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The receiver is only type-checked; tracking goes through the owner's gandalf.
        p1 as TalvotixSdk
        // Kind 0 records a product click; every other kind records an impression failure for that
        // product.
        when (kind) {
            0 -> owner.gandalfProvider.gandalf.trackProductClick(campaignType, productId)
            else -> owner.gandalfProvider.gandalf.trackImpressionFail(campaignType, productId)
        }
        return Unit
    }
}
