/*
 * Bonus campaign variant whose products are built from its nested campaigns; copyCampaign swaps in
 * a new nested list while keeping type, info and creative.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

open class BonusCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts {

    override fun copyCampaign(list: List<NestedCampaign>?): BonusCampaign {
        // A null list keeps the current nested campaigns.
        return BonusCampaign(type, info, creative, list ?: nestedCampaigns)
    }

    override val products: List<CampaignBonusProduct>
        get() = nestedCampaigns.map {
            CampaignBonusProduct(
                productId = it.productId,
                productContext = it.productContext,
                creative = it.creativeModel?.let { model -> getCardCreative(model) }
            )
        }
}
