/*
 * Impression record implementing AdsImpressionData's id, network and impressionId, adding nullable
 * revenue and precision.
 */
package com.talvotix.sdk.analytics.model

data class ApplovinImpressionData(
    override val id: String,
    override val network: String,
    override val impressionId: String?,
    val revenue: Double?,
    val precision: String?,
): AdsImpressionData
