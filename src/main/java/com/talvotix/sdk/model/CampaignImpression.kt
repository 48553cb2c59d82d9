/*
 * Ties a campaign to the impression source that showed it and derives an event name, stringified
 * params and string keys from them.
 */
package com.talvotix.sdk.model

data class CampaignImpression(
    val campaign: Campaign,
    val source: ImpressionSource,
    val isDefaultCampaign: Boolean,
    private val params: Map<String, Any?>?
) {
    /**
     * Null unless the campaign implements ICampaignWithCreative and has a creative.
     */
    val creativeId: String?
        get() = (campaign as? ICampaignWithCreative)?.creative?.creativeId
    val eventName: String
        get() = source.name
    /**
     * Null values become the string "null"; null params give null.
     */
    val eventParams: Map<String, String>?
        get() = params?.mapValues { it.value.toString() }
    val keyCampaignBySource: String
        get() = keyCampaignWithSource(campaign.name, source.name, source.type)
    val keyCampaignBySourceType: String
        get() = keyCampaignWithSourceType(campaign.name, source.type)
    val keyCampaignTypeBySourceType: String
        get() = keyCampaignTypeWithSourceType(campaign.type, source.type)

    fun nestedCampaign(productId: String?): NestedCampaign? {
        // Returns the first match only; a null productId matches entries whose productId is null.
        return campaign.nestedCampaigns?.firstOrNull { it.productId == productId }
    }
}
