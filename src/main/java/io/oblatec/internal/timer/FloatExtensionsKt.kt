/*
 * Rounds floats to a number of decimal places by scaling, rounding to Int, then scaling back.
 */
package io.oblatec.internal.timer

import kotlin.math.pow
import kotlin.math.roundToInt

internal fun Float.round(placesAfterDot: Int): Float {
    val multiplier = 10.0.pow(placesAfterDot.toDouble()).toFloat()
    // Example: 1.236 with 2 places becomes 123.6, rounds to 124, then 1.24.
    return (this * multiplier).roundToInt() / multiplier
}

internal fun Float.roundTwo(): Float {
    return round(2)
}
