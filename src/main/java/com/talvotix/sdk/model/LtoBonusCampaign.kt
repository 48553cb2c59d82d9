/*
 * Extends BonusCampaign with an LtoContext and exposes the inherited name as offerName.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

class LtoBonusCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext
) : BonusCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {
    override val offerName: String get() = name

    override fun copyCampaign(newNested: List<NestedCampaign>?): LtoBonusCampaign {
        // Keeps type, info, creative and context, and replaces the nested campaigns only when a
        // non-null list is passed.
        return LtoBonusCampaign(type, info, creative, newNested ?: nestedCampaigns, ltoContext)
    }
}
