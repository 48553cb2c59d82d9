/*
 * Campaign whose creative leads to a PromoDestination.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class PromoCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    val destination: PromoDestination,
) : Campaign(), ICampaignWithCreative {
    /**
     * The campaign has no nested list, so the argument is ignored and the same fields are reused.
     */
    override fun copyCampaign(newNested: List<NestedCampaign>?): PromoCampaign =
        PromoCampaign(type, info, creative, destination)
}
