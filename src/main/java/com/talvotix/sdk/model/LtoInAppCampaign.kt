/*
 * Extends InAppCampaign with an LtoContext and exposes the inherited name as offerName.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

class LtoInAppCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext
) : InAppCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {
    override val offerName: String get() = name
    override fun copyCampaign(newNested: List<NestedCampaign>?): LtoInAppCampaign {
        // The same context instance is passed to the copy, and the nested campaigns are kept
        // unless a non-null replacement list is given.
        return LtoInAppCampaign(type, info, creative, newNested ?: nestedCampaigns, ltoContext)
    }
}
