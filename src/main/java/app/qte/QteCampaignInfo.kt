package app.qte

import com.jalralix.threetiles.inapps.model.Product
import com.talvotix.sdk.model.Campaign
import app.campaign.promo.EventResult

data class QteCampaignInfo(
    val eventResult: EventResult?
) {
    /**
     * Null when there is no event result.
     */
    val campaign: Campaign? = eventResult?.campaign

    /**
     * Computed on first access, then reused by this instance.
     */
    val rvCampaignProduct: Product? by lazy {
        rvCampaignProduct()
    }
}
