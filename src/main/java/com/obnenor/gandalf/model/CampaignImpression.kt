/*
 * Pairs a campaign with the source that showed it and derives event data and hyphen-joined keys
 * from both. The top-level builders let other code form the same keys without an impression.
 */
package com.obnenor.gandalf.model

/**
 * Wrapper around campaign entity. Contain complete information for the impression pass.
 */

data class CampaignImpression(
        val campaign: Campaign,
        val source: ImpressionSource,
        val isDefaultCampaign: Boolean,
        private val params: Map<String, Any>?
) {

    val eventName: String
        get() {
            return source.name
        }

    /**
     * Each value becomes its toString(), so 3 becomes "3"; null params yield null, not an empty
     * map.
     */
    val eventParams: Map<String, String>?
        get() {
            return params?.mapValues { it.value.toString() }
        }

    /**
     * The most specific key: campaign "promo", source "home" and a type whose rawValue is "banner"
     * give "promo-home-banner".
     */
    val keyCampaignBySource: String
        get() {
            return keyCampaignWithSource(campaign.name, source.name, source.type)
        }

    val keyCampaignBySourceType: String
        get() {
            return keyCampaignWithSourceType(campaign.name, source.type)
        }

    val keyCampaignTypeBySourceType: String
        get() {
            return keyCampaignTypeWithSourceType(campaign.type, source.type)
        }

    /**
     * Returns null when the campaign has no nested list or none match; a null productId matches
     * only nested entries whose id is null.
     */
    fun nestedCampaign(productId: String?) = campaign.nestedCampaigns?.firstOrNull { it.productId == productId }

}

fun keyCampaignWithSource(campaignName: String, source: String, type: ImpressionSource.SourceType): String {
    return "$campaignName-$source-${type.rawValue}"
}
fun keyCampaignWithSourceType(campaignName: String, type: ImpressionSource.SourceType): String {
    return "$campaignName-${type.rawValue}"
}
fun keyCampaignTypeWithSourceType(campaignType: CampaignType, sourceType: ImpressionSource.SourceType): String {
    return "${campaignType.rawValue}-${sourceType.rawValue}"
}
