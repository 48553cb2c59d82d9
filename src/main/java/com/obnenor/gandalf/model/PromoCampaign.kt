/*
 * Campaign with a creative and a PromoDestination such as a PromoLink or PromoApp. copyCampaign
 * ignores its argument and builds a new instance that shares the same four references.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

open class PromoCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    val destination: PromoDestination
) : Campaign(), ICampaignWithCreative {


    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): PromoCampaign {
        return PromoCampaign(type, info, creative, destination)
    }
}
