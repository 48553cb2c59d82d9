@file:JvmName("BidFloorUnitKt")

package com.obnenor.advertizer.bidfloor

/**
 * Returns a copy with out-of-range values replaced by their defaults, or `null` when
 * [BidFloorUnit.adUnitId] is empty.
 */
internal fun BidFloorUnit.validateAndFix(): BidFloorUnit? {
    if (adUnitId.isEmpty()) return null
    // Only values below -1 are reset, so -1 stays valid; a timeoutSeconds of 0 becomes 12.
    return copy(
        timeoutSeconds = if (timeoutSeconds <= 0) 12 else timeoutSeconds,
        maxFailedAttempts = if (maxFailedAttempts < -1) 2 else maxFailedAttempts,
        maxCalls = if (maxCalls < -1) -1 else maxCalls,
    )
}
