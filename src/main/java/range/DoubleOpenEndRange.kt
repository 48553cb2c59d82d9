/*
 * Half-open Double range that includes start and excludes endExclusive.
 */
package range

class DoubleOpenEndRange(
    override val start: Double,
    override val endExclusive: Double
) : OpenEndRange<Double> {
    override operator fun contains(value: Double): Boolean = value >= start && value < endExclusive

    /**
     * The negated comparison makes a NaN bound count as empty.
     */
    override fun isEmpty(): Boolean = !(start < endExclusive)

    /**
     * Every empty range equals every other empty one, whatever its bounds.
     */
    override fun equals(other: Any?): Boolean =
        other is DoubleOpenEndRange && (isEmpty() && other.isEmpty() || start == other.start && endExclusive == other.endExclusive)

    /**
     * All empty ranges hash to -1, so this agrees with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endExclusive.hashCode()

    override fun toString(): String = "$start..<$endExclusive"
}
