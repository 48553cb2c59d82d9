/*
 * A rewarded video campaign with an LTO context. Its campaign name serves as the offer name, and
 * its clone is public.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

internal class LtoRewardedVideoCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext,
) : RewardedVideoCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {

    /**
     * Widens the inherited clone to public. It returns whatever the superclass clone produces and
     * passes on CloneNotSupportedException.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    override val offerName: String
        get() = name

    /**
     * A null list keeps the current nested campaigns.
     */
    override fun copyCampaign(newNested: List<NestedCampaign>?): LtoRewardedVideoCampaign {
        return LtoRewardedVideoCampaign(
            type, info, creative, newNested ?: nestedCampaigns, ltoContext
        )
    }
}
