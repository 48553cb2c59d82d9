/*
 * Campaign kind with a banner position and no nested campaigns.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.BannerPosition

data class BannerCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    val position: BannerPosition
) : Campaign() {
    /**
     * Banners hold no nested list, so the argument is ignored.
     */
    override fun copyCampaign(newNested: List<NestedCampaign>?) = this.copy()
}
