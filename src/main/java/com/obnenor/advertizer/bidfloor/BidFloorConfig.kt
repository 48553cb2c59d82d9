package com.obnenor.advertizer.bidfloor

/** Bid-floor ad-unit lists for the interstitial and rewarded formats. */
public data class BidFloorConfig(
    public val interstitialUnits: List<BidFloorUnit> = emptyList(),
    public val rewardedUnits: List<BidFloorUnit> = emptyList(),
)
