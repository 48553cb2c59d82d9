/*
 * Small numeric helpers: floor, ceil and round wrappers, a comparison with a tolerance, and clamps
 * built from kotlin.math max and min.
 */
package app.optional

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

fun getClampedTo1(number: Float): Float = clamp(number, 0f, 1f)

val Float.floored: Float get() = floor(this.toDouble()).toFloat()

fun getFloored(number: Double) = floor(number)

val Float.ceiled: Float get() = ceil(this.toDouble()).toFloat()

fun getCeiled(number: Double): Double = ceil(number)

/**
 * Ties round to the even integer, so 2.5f gives 2f and 3.5f gives 4f.
 */
val Float.rounded: Float get() = round(this)

fun getRounded(number: Double): Double = round(number)

/**
 * The check is strictly less than, so a difference equal to delta counts as not equal.
 */
fun Float.equalsDelta(other: Float, delta: Float = 0.001f): Boolean =
    abs(this - other) < delta

/**
 * When delta is null, the default tolerance of 0.001 from equalsDelta applies.
 */
fun isZero(value: Float, delta: Float? = null): Boolean =
    if (delta != null) {
        value.equalsDelta(0f, delta)
    } else {
        value.equalsDelta(0f)
    }

/**
 * If min is greater than max, the outer max wins. For example, clamp(5, 10, 3) gives min(3, 5) =
 * 3, then max(10, 3) = 10.
 */
fun clamp(value: Int, min: Int, max: Int): Int = max(min, min(max, value))

fun clamp(value: Long, min: Long, max: Long): Long = max(min, min(max, value))

fun clamp(value: Float, min: Float, max: Float): Float = max(min, min(max, value))

fun Int.clampMin(min: Int): Int =
    max(min, this)

fun clampMin(value: Long, min: Long): Long =
    max(min, value)

fun clampMin(value: Float, min: Float): Float =
    max(min, value)

fun clampMax(value: Int, max: Int): Int =
    min(max, value)

fun clampMax(value: Long, max: Long): Long =
    min(max, value)

fun clampMax(value: Float, max: Float): Float =
    min(max, value)
