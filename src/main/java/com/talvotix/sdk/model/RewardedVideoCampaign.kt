/*
 * Models a rewarded-video campaign whose nested campaigns are exposed as rewarded products, and
 * which can be rebuilt with a new nested list or cloned through the superclass.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class RewardedVideoCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>,
) : Campaign(), Cloneable, ICampaignWithCreative, ICampaignWithProducts {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun copyCampaign(newNested: List<NestedCampaign>?): RewardedVideoCampaign {
        // A null argument keeps the current nested list, while type, info and creative are passed
        // on by reference.
        return RewardedVideoCampaign(type, info, creative, newNested ?: nestedCampaigns)
    }

    override val products: List<CampaignRewardedProduct> get() {
        return nestedCampaigns.map { prod ->
            val creative = prod.creativeModel
            val count = prod.count
            CampaignRewardedProduct(
                prod.productId,
                prod.productContext,
                creative?.let { it.cardCreative },
                count ?: 0
            )
        }
    }
}
