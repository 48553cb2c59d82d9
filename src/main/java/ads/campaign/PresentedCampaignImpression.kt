/*
 * Pairs a shown campaign impression with its recorded timestamp.
 */
package ads.campaign

import com.talvotix.sdk.model.CampaignImpression

data class PresentedCampaignImpression(
    val impression: CampaignImpression,
    val timestamp: Long
)
