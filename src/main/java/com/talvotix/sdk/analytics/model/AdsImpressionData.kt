package com.talvotix.sdk.analytics.model

/**
 * One ad impression as the campaign SDK records it: the ad unit, the network that filled it and
 * the impression's own id.
 */
interface AdsImpressionData {
    val id: String
    val network: String
    val impressionId: String?
}
