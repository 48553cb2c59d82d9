/*
 * Unsupported campaign holding only type and info, logged on each construction.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.utils.Logger2

data class UnsupportedCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo
) : Campaign() {
    init {
        Logger2.instance.log("Unsupported campaign detected (=$info)")
    }

    override fun copyCampaign(newNested: List<NestedCampaign>?): UnsupportedCampaign {
        // copy() reruns init, so copying logs again; newNested is ignored.
        return copy()
    }
}
