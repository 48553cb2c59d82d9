/*
 * A promo campaign carrying an LTO context, with its campaign name used as the offer name.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

internal class LtoPromoCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    destination: PromoDestination,
    override val ltoContext: LtoContext,
) : PromoCampaign(type, info, creative, destination), ILtoCampaign {

    /**
     * newNested is ignored, and the copy is rebuilt from this campaign's own fields.
     */
    override fun copyCampaign(newNested: List<NestedCampaign>?): LtoPromoCampaign {
        return LtoPromoCampaign(type, info, creative, destination, ltoContext)
    }

    override val offerName: String
        get() = name
}
