/*
 * A CampaignListener whose every callback does nothing, so subclasses override only the events
 * they care about.
 */
package app.ixnodor

import campaign.CampaignListener
import com.talvotix.sdk.model.CampaignType

open class DefaultCampaignCallback : CampaignListener {
    override fun onCampaignImpression(type: CampaignType) {}

    override fun onCampaignClick(type: CampaignType) {}

    override fun onCampaignClose(type: CampaignType) {}

    override fun onCampaignImpressionFail(campaignType: CampaignType, reason: String) {}

    override fun onDialogClose() {}
}
