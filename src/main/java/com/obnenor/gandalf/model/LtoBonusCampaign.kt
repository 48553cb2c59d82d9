/*
 * Extends a bonus campaign with an Lto context and exposes the campaign name as the offer name.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

class LtoBonusCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext
    ) : BonusCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {

    override val offerName: String
        get() = this.name

    /**
     * Rebuilds with the same fields and Lto context, so the copy stays an LtoBonusCampaign; a null
     * argument keeps the current nested campaigns.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): LtoBonusCampaign {
        return LtoBonusCampaign(
            type,
            info,
            creative,
            nestedCampaigns ?: this.nestedCampaigns,
            ltoContext
        )
    }


}
