/*
 * Models an interstitial campaign that shows a splash screen and has no nested campaigns.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Splashscreen

data class InterstitialCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    val splash: Splashscreen
) : Campaign() {
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): InterstitialCampaign {
        // The argument is ignored; copy() with no changes returns an equal instance.
        return copy()
    }
}
