/*
 * Campaign with a custom creative and a private list of subscription buttons, exposed only as
 * product ids and as child campaigns, both rebuilt in button order on every access.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CustomCreative

class MultiSubscriptionCampaign(
    type: CampaignType,
    info: CampaignInfo,
    val creative: CustomCreative,
    private val buttonCampaigns: List<SubscriptionButtonCampaign>
) : Campaign(info, type) {

    val productIds: List<String>
        get() = buttonCampaigns.map { it.productId }

    internal override fun getChildCampaigns(): List<ChildCampaign> {
        return buttonCampaigns.map { child ->
            ChildCampaign(child.productId, child.name)
        }
    }
}
