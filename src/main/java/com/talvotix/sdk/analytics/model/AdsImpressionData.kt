package com.talvotix.sdk.analytics.model

/**
 * Data of one ad impression, as the mediation SDK reports it.
 */
interface AdsImpressionData {
    val id: String
    val network: String
    val impressionId: String?
}
