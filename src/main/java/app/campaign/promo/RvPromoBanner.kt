/*
 * A banner that pairs a RewardedProduct with its campaign snapshot and event, and its equality
 * compares all three fields.
 */
package app.campaign.promo

import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.model.RewardedProduct

data class RvPromoBanner(
    val campaign: CampaignSnapshot,
    val product: RewardedProduct,
    val event: CampaignEvent
) : PromoBanner()
