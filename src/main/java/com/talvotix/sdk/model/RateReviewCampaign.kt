/*
 * Campaign with only a type, info and creative. copyCampaign ignores the nested argument and
 * returns a data-class copy.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

data class RateReviewCampaign internal constructor(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
) : Campaign(), ICampaignWithCreative {
    override fun copyCampaign(newNested: List<NestedCampaign>?): RateReviewCampaign = copy()
}
