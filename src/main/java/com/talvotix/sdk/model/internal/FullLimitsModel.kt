/*
 * Holds optional interval and per-session impression limits, plus impression limits keyed by
 * campaign type.
 */
package com.talvotix.sdk.model.internal

import com.talvotix.sdk.model.CampaignType

data class FullLimitsModel(
    val globalIntervalSeconds: Double?,
    val interstitialIntervalSeconds: Double?,
    val rewardedInterstitialIntervalSeconds: Double?,
    val impressionsPerSession: Int?,
    val campaignTypeLimits: Map<CampaignType, FullImpressionLimitsModel>
)
