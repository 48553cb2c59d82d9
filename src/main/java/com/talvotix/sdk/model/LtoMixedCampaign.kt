/*
 * A mixed campaign that also carries an LTO context and reports its campaign name as the offer
 * name.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

internal class LtoMixedCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext,
) : MixedCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {

    override val offerName: String
        get() = name

    /**
     * Every other field is kept. A null list reuses the current nested campaigns, so passing null
     * gives a plain copy.
     */
    override fun copyCampaign(newNested: List<NestedCampaign>?): LtoMixedCampaign {
        return LtoMixedCampaign(
            type, info, creative, newNested ?: nestedCampaigns, ltoContext
        )
    }
}
