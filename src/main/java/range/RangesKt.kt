/*
 * Operator extensions that build ranges: rangeUntil gives half-open ranges and rangeTo gives
 * closed ones. Double and Float get their own types alongside the generic Comparable versions.
 */
package range

@JvmName("rangeUntil")
public operator fun <T : Comparable<T>> T.rangeUntil(that: T): OpenEndRange<T> =
    ComparableOpenEndRange(this, that)

/**
 * This is more specific than the generic overload, so Double receivers resolve here.
 */
@JvmName("rangeUntil")
public operator fun Double.rangeUntil(that: Double): OpenEndRange<Double> =
    DoubleOpenEndRange(this, that)

/**
 * Float receivers resolve here instead of to the generic version.
 */
@JvmName("rangeUntil")
public operator fun Float.rangeUntil(that: Float): OpenEndRange<Float> =
    FloatOpenEndRange(this, that)

@JvmName("rangeTo")
public operator fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> =
    ComparableClosedRange(this, that)

/**
 * The result type is ClosedFloatingPointRange rather than plain ClosedRange.
 */
@JvmName("rangeTo")
public operator fun Double.rangeTo(that: Double): ClosedFloatingPointRange<Double> =
    ClosedDoubleRange(this, that)

@JvmName("rangeTo")
public operator fun Float.rangeTo(that: Float): ClosedFloatingPointRange<Float> =
    ClosedFloatRange(this, that)

/**
 * Throws IllegalArgumentException naming the rejected step when isPositive is false.
 */
internal inline fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
}
