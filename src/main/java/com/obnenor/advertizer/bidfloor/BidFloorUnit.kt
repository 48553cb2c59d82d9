package com.obnenor.advertizer.bidfloor

/** Bid-floor ad-unit parameters. */
public data class BidFloorUnit(
    public val adUnitId: String,
    public val timeoutSeconds: Int = 12,
    public val maxFailedAttempts: Int = 2,
    public val maxCalls: Int = -1,
)
