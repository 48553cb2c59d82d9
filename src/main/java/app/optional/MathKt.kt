package app.optional

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

fun getClampedTo1(number: Float): Float = clamp(number, 0f, 1f)

fun getFloored(number: Float): Float = floor(number.toDouble()).toFloat()

fun getFloored(number: Double) = floor(number)

fun getCeiled(number: Float): Float = ceil(number.toDouble()).toFloat()

fun getCeiled(number: Double): Double = ceil(number)

/**
 * Ties round to the even neighbour, so 2.5 gives 2 and 3.5 gives 4.
 */
fun getRounded(number: Float): Float = round(number)

fun getRounded(number: Double): Double = round(number)

/**
 * Strict comparison: a difference equal to delta counts as not equal.
 */
fun equalsDelta(a: Float, b: Float, delta: Float = 0.001f): Boolean =
    abs(a - b) < delta

fun isZero(value: Float, delta: Float? = null): Boolean =
    if (delta != null) {
        equalsDelta(value, 0f, delta)
    } else {
        equalsDelta(value, 0f)
    }

/**
 * If min is greater than max, the result is min. Example: clamp(5, 0, 3) gives 3.
 */
fun clamp(value: Int, min: Int, max: Int): Int = max(min, min(max, value))

fun clamp(value: Long, min: Long, max: Long): Long = max(min, min(max, value))

fun clamp(value: Float, min: Float, max: Float): Float = max(min, min(max, value))

fun clampMin(value: Int, min: Int): Int =
    max(min, value)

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
