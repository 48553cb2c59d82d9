/*
 * Builds dash-joined keys from a campaign name or type and an impression source; e.g. name
 * "promo", source "home", rawValue "banner" gives "promo-home-banner".
 */
@file:JvmName("CampaignImpressionKt")

package com.talvotix.sdk.model

fun keyCampaignWithSource(campaignName: String, source: String, type: ImpressionSource.SourceType): String {
    return "$campaignName-$source-${type.rawValue}"
}

fun keyCampaignWithSourceType(campaignName: String, type: ImpressionSource.SourceType): String {
    return "$campaignName-${type.rawValue}"
}

fun keyCampaignTypeWithSourceType(campaignType: CampaignType, sourceType: ImpressionSource.SourceType): String {
    return "${campaignType.rawValue}-${sourceType.rawValue}"
}
