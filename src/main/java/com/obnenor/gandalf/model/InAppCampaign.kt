/*
 * Models an in-app campaign whose product list is rebuilt from its nested campaigns on every read,
 * one product per nested entry, and which can be copied with a different nested list.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

open class InAppCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    internal override val nestedCampaigns: List<NestedCampaign>,
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts {

    override val products: List<CampaignInAppProduct>
        get() = this.nestedCampaigns
            .map {
                // The card creative is built only when the nested entry has a creative model;
                // otherwise it stays null.
                CampaignInAppProduct(
                    inAppId = it.productId,
                    cardCreative = it.creativeModel?.let { model -> getCardCreative(model) },
                    productContext = it.productContext,
                    type = it.type
                )
            }


    /**
     * A null argument keeps the current nested campaigns, so callers can swap only that list.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): InAppCampaign {
        return InAppCampaign(
            type, info, creative,
            nestedCampaigns ?: this.nestedCampaigns
        )
    }

}
