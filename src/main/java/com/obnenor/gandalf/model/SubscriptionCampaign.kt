/*
 * Subscription campaign whose nested campaigns getProducts turns one for one into subscription
 * products, keeping list order.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

open class SubscriptionCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>
) : Campaign(), ICampaignWithProducts, ICampaignWithCreative {

    /**
     * Each product takes its key and context from its nested campaign; creative is null when the
     * nested creative model is null.
     */
    override fun getProducts(): List<CampaignSubscriptionProduct> {
        return nestedCampaigns.map {
            CampaignSubscriptionProduct(
                productKey =  it.productId,
                product =  it.productContext,
                creative = it.creativeModel?.getCardCreative()
            )
        }
    }

    /**
     * Builds a new instance that shares type, info and creative; a null argument keeps the current
     * nested list.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): SubscriptionCampaign {
        return SubscriptionCampaign(type, info, creative, nestedCampaigns ?: this.nestedCampaigns)
    }
}
