/*
 * Banner campaign variant that carries only a type, info and a banner position.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.BannerPosition

data class BannerCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    val position: BannerPosition
) : Campaign() {

    override fun copyCampaign(list: List<NestedCampaign>?): BannerCampaign {
        // Ignores the list argument and returns a data-class copy.
        return copy()
    }
}
