/*
 * Immutable record of one campaign display: all-time, per-session and per-campaign-type counters,
 * the event's name and counts, plus optional product, parameters and creative.
 */
package com.talvotix.sdk.model

data class Impression(
    val campaignName: String,
    val isDefaultConfig: Boolean,
    val impressionNumber: Int,
    val sessionImpressionNumber: Int,
    val campaignTypeImpressionNumber: Int,
    val campaignTypeSessionImpressionNumber: Int,
    val eventName: String,
    val eventNumber: Int,
    val sessionEventNumber: Int,
    val sessionNumber: Int,
    val productId: String?,
    val parameters: Map<String, String>?,
    val creativeId: String?
)
