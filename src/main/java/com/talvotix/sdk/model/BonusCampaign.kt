/*
 * Campaign that exposes its nested campaigns as bonus products with optional card creatives; the
 * class is open to subclassing.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class BonusCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts {

    /**
     * Recomputed on every read: one product per nested campaign, in the same order, with a null
     * creative when the nested campaign has no creative model.
     */
    override val products: List<CampaignBonusProduct>
        get() = nestedCampaigns.map {
            CampaignBonusProduct(
                it.productId,
                it.productContext,
                it.creativeModel?.cardCreative
            )
        }

    /**
     * A null argument keeps the current nested list; type, info and creative carry over unchanged.
     */
    override fun copyCampaign(newNested: List<NestedCampaign>?) = BonusCampaign(type, info, creative, newNested ?: nestedCampaigns)
}
