/*
 * Callbacks that a campaign display reports to: dialog close, and impression, impression failure,
 * click and close for each campaign type.
 */
package campaign

import com.talvotix.sdk.model.CampaignType

interface CampaignListener {
    fun onDialogClose()

    fun onCampaignImpression(type: CampaignType)

    fun onCampaignImpressionFail(type: CampaignType, message: String)

    fun onCampaignClick(type: CampaignType)

    fun onCampaignClose(type: CampaignType)
}
