/*
 * Splash-screen campaign; copyCampaign ignores its argument and returns a shallow data-class copy.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Splashscreen

data class InterstitialCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    val splash: Splashscreen
) : Campaign() {
    override fun copyCampaign(newNested: List<NestedCampaign>?) = this.copy()
}
