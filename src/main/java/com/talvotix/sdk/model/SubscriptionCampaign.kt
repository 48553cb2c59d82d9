/*
 * Models a subscription campaign whose nested campaigns become subscription products, which carry
 * no count unlike rewarded products.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class SubscriptionCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>,
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts {
    override fun copyCampaign(newNested: List<NestedCampaign>?): SubscriptionCampaign {
        // A null argument keeps the current nested list.
        return SubscriptionCampaign(type, info, creative, newNested ?: nestedCampaigns)
    }

    override val products: List<CampaignSubscriptionProduct> get() {
        // Each nested campaign maps to one product in order, with a null card creative when it has
        // no creative model.
        return nestedCampaigns.map { prod ->
            val creative = prod.creativeModel
            CampaignSubscriptionProduct(
                prod.productId,
                prod.productContext,
                creative?.let { it.cardCreative }
            )
        }
    }
}
