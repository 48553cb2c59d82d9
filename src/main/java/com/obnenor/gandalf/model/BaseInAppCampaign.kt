/*
 * Campaign built from nested in-app entries, mapping each one in order both to a child campaign
 * (product id and name) and to a CampaignInAppProduct.
 */
package com.obnenor.gandalf.model

open class BaseInAppCampaign(
    type: CampaignType,
    info: CampaignInfo,
    internal override var nestedCampaigns: List<NestedCampaign>
) : Campaign(info, type) {

    internal override fun getChildCampaigns(): List<ChildCampaign> {
        return nestedCampaigns.map { nested -> ChildCampaign(nested.productId, nested.name) }
    }

    fun getProducts(): List<CampaignInAppProduct> {
        return nestedCampaigns.map { nested -> CampaignInAppProduct.createFrom(nested) }
    }
}
