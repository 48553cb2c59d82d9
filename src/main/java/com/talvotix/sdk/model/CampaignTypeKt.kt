/*
 * Extension helpers that sort campaign types into ad, reward and nested-ad groups. The reward and
 * nested groups cover the same four types.
 */
@file:JvmName("CampaignTypeKt")

package com.talvotix.sdk.model

/**
 * Only rewarded-video and mixed types, plain or limited-time, have a nested type; every other type
 * yields null.
 */
fun CampaignType.getNestedCampaignType(): String? {
    return when (this) {
        CampaignType.REWARDED_VIDEO, CampaignType.LTO_REWARDED_VIDEO -> "nested_rewarded_video"
        CampaignType.MIXED, CampaignType.LTO_MIXED -> "nested_mixed"

        else -> null
    }
}

fun getRewardCampaignTypes() = setOf(
    CampaignType.REWARDED_VIDEO,
    CampaignType.LTO_REWARDED_VIDEO,
    CampaignType.MIXED,
    CampaignType.LTO_MIXED
)

fun CampaignType.getSupportNestedAdsCampaigns(): Boolean {
    return getNestedCampaignType() != null
}

/**
 * INTERSTITIAL and BANNER count as ads even though they have no nested type.
 */
fun CampaignType.isAdsCampaign() = when (this) {
    CampaignType.INTERSTITIAL -> true
    CampaignType.BANNER -> true

    CampaignType.REWARDED_VIDEO -> true
    CampaignType.LTO_REWARDED_VIDEO -> true

    CampaignType.MIXED -> true
    CampaignType.LTO_MIXED -> true

    else -> false
}
