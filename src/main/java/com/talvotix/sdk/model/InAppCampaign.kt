/*
 * Campaign with a main creative and nested campaigns; its product list is rebuilt from the nested
 * campaigns on each read, and copies can replace them.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class InAppCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts {
    /**
     * Built anew on every access, so two reads give different list instances; a nested campaign
     * without a creative model yields a null card creative.
     */
    override val products: List<CampaignInAppProduct>
        get() = nestedCampaigns.map { nestedCampaign ->
            CampaignInAppProduct(
                productId = nestedCampaign.productId,
                productContext = nestedCampaign.productContext,
                creative = nestedCampaign.creativeModel?.let { it.cardCreative },
                type = nestedCampaign.type
            )
        }

    override fun copyCampaign(newNested: List<NestedCampaign>?): InAppCampaign {
        return InAppCampaign(
            type = type,
            info = info,
            creative = creative,
            nestedCampaigns = newNested ?: nestedCampaigns
        )
    }
}
