/*
 * Sorts campaign types by what they can do: which support nested ads and under which nested type
 * key, which grant rewards, and which count as ads.
 */
@file:JvmName("CampaignTypeKt")

package com.obnenor.gandalf.model

fun CampaignType.getNestedCampaignType() = when (this) {
    CampaignType.REWARDED_VIDEO,
    CampaignType.LTO_REWARDED_VIDEO -> "nested_rewarded_video"
    CampaignType.MIXED,
    CampaignType.LTO_MIXED -> "nested_mixed"
    else -> null
}

/**
 * Holds the same four types that have a nested type, and builds a new set on each call.
 */
fun getRewardCampaignTypes() = setOf(
    CampaignType.REWARDED_VIDEO,
    CampaignType.LTO_REWARDED_VIDEO,
    CampaignType.MIXED,
    CampaignType.LTO_MIXED
)

/**
 * Follows from getNestedCampaignType, so adding a type there also makes it nesting-capable.
 */
fun CampaignType.getSupportNestedAdsCampaigns(): Boolean {
    return getNestedCampaignType() != null
}

/**
 * The only limited-time kinds that count as ads are rewarded video and mixed.
 */
fun CampaignType.isAdsCampaign() = when (this) {
    CampaignType.INTERSTITIAL,
    CampaignType.BANNER,
    CampaignType.REWARDED_VIDEO,
    CampaignType.LTO_REWARDED_VIDEO,
    CampaignType.MIXED,
    CampaignType.LTO_MIXED -> true
    else -> false
}
