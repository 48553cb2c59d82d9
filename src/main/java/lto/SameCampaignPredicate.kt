/*
 * An offer matches when its campaign name equals the captured info's campaign name.
 */
package lto

import com.talvotix.sdk.model.LtoInfo

class SameCampaignPredicate(val info: LtoInfo) : (LtoInfo) -> Boolean {
    override fun invoke(offer: LtoInfo): Boolean {
        return offer.campaignName == info.campaignName
    }

}
