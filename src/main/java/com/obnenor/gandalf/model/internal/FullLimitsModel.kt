/*
 * Combines nullable interval settings in seconds and a per-session impression count with
 * impression limits keyed by campaign type, where the nullable key type lets one entry use null as
 * its key.
 */
package com.obnenor.gandalf.model.internal

import com.obnenor.gandalf.model.CampaignType

internal data class FullLimitsModel(
    val globalIntervalSeconds: Double?,
    val interstitialIntervalSeconds: Double?,
    val rewardedInterstitialIntervalSeconds: Double?,
    val impressionsPerSession: Int?,
    val campaignTypeLimits: Map<CampaignType?, FullImpressionLimitsModel>
)
