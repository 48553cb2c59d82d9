/*
 * Keeps one pending Campaign for the shop; getCampaignAndReset hands it out once and clears it, so
 * a second read returns null until the next update.
 */
package app.shop

import com.talvotix.sdk.model.Campaign
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShopCampaignState @Inject constructor() {

    private var campaign: Campaign? = null

    fun getCampaignAndReset(): Campaign? =
        campaign.also { campaign = null }

    fun updateShopCampaign(campaign: Campaign) {
        this.campaign = campaign
    }

}
