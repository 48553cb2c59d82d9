/*
 * Pairs a campaign with its impression source type.
 */
package ads.campaign

import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.ImpressionSource

internal data class CampaignResponse(
    val campaign: Campaign,
    val sourceType: ImpressionSource.SourceType
)
