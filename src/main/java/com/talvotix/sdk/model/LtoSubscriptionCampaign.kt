/*
 * A subscription campaign that carries an LTO context and reports its campaign name as the offer
 * name.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

internal class LtoSubscriptionCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext
) : SubscriptionCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {

    override val offerName: String
        get() = name

    /**
     * Copies every field except the nested list. That list is replaced by newNested, or kept as it
     * is when newNested is null.
     */
    override fun copyCampaign(newNested: List<NestedCampaign>?): LtoSubscriptionCampaign {
        return LtoSubscriptionCampaign(
            type, info, creative, newNested ?: nestedCampaigns, ltoContext
        )
    }
}
