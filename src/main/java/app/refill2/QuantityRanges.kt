/*
 * Buckets a count into a QuantityRange; negative counts fall into From1to10 because only upper
 * bounds are checked.
 */
package app.refill2

internal fun Int.getQuantityRange(): QuantityRange {
    return when {
        this == 0 -> QuantityRange.Zero
        this <= 10 -> QuantityRange.From1to10
        this <= 50 -> QuantityRange.From11to50
        else -> QuantityRange.MoreThan50
    }
}
