/*
 * Rewarded-video campaign that holds nested campaigns, and getProducts turns each of them into one
 * rewarded product. copyCampaign and clone both give shallow copies that share type, info and
 * creative.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

open class RewardedVideoCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>
) : Campaign(), ICampaignWithProducts, ICampaignWithCreative, Cloneable {

    /**
     * Maps the nested campaigns in list order; a null count gives a reward of 0, and a null
     * creative model gives a null creative.
     */
    override fun getProducts(): List<CampaignRewardedProduct> {
        return nestedCampaigns.map {
            CampaignRewardedProduct(
                productKey =  it.productId,
                product =  it.productContext,
                creative = it.creativeModel?.getCardCreative(),
                reward = it.count ?: 0
            )
        }
    }

    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): RewardedVideoCampaign {
         // A null argument keeps the current nested list.
         return RewardedVideoCampaign(type, info, creative, nestedCampaigns ?: this.nestedCampaigns)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
