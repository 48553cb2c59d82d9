package com.talvotix.sdk.analytics.model

/**
 * Only id and network are required. Every IronSource-specific field, including both revenue
 * values, may be null, so readers must handle each one being absent.
 */
data class IronSourceImpressionData(
    override val id: String, // Unique identifier of the ad (inherited)
    override val network: String,    // Ad network name (inherited)
    override val impressionId: String?, // Unique identifier of the impression (inherited)
    val adUnit: String?, // Type of ad unit
    val instanceName: String?, // Name of the ad instance
    val revenue: Double?, // Revenue from the ad
    val precision: String?, // Precision level of the revenue data
    val ab: String?, // AB testing information
    val auctionId: String?, // ID of the auction
    val segmentName: String?, // Name of the user segment
    val lifetimeRevenue: Double?, // Lifetime revenue from the ad
    val encryptedCPM: String?  // Encrypted cost per mille (CPM) of the ad
) : AdsImpressionData
