/*
 * Wraps a campaign event result, exposing its campaign and, for rewarded-video campaigns, a
 * product built from the first offered product with the result's booster game mode.
 */
package app.qte

import com.jalralix.threetiles.inapps.model.Product
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.RewardedVideoCampaign
import app.campaign.promo.toProduct
import app.campaign.promo.EventResult

data class QteCampaignInfo(
    val eventResult: EventResult?
) {
    val campaign: Campaign? = eventResult?.campaign

    /**
     * Computed once on first read and reused.
     */
    val rvCampaignProduct: Product? by lazy {
        rvCampaignProduct()
    }

    /**
     * Null when there is no result, the campaign is not a RewardedVideoCampaign, or it lists no
     * products.
     */
    private fun rvCampaignProduct(): Product? {
        val result = eventResult ?: return null
        val campaign = result.campaign as? RewardedVideoCampaign ?: return null
        return campaign.products.firstOrNull()?.toProduct(result.boosterGameMode)
    }
}
