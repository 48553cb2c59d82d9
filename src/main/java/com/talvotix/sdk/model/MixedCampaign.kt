/*
 * Campaign that pairs one creative with a list of nested campaigns and exposes them as products.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class MixedCampaign internal constructor(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>,
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts {
    /**
     * Rebuilt on every read, and nested entries for which createFromModel returns null are left
     * out.
     */
    override val products: List<CampaignProduct>
        get() = nestedCampaigns.mapNotNull { nested ->
            CampaignProduct.createFromModel(nested)
        }

    /**
     * A null argument keeps the current nested list.
     */
    override fun copyCampaign(newNested: List<NestedCampaign>?): MixedCampaign =
        MixedCampaign(type, info, creative, newNested ?: nestedCampaigns)
}
