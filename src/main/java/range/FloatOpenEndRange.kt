/*
 * Half-open Float range that includes start and excludes endExclusive.
 */
package range

class FloatOpenEndRange(
    override val start: Float,
    override val endExclusive: Float
) : OpenEndRange<Float> {
    override operator fun contains(value: Float): Boolean = value >= start && value < endExclusive

    /**
     * The negation means a NaN start or end yields an empty range.
     */
    override fun isEmpty(): Boolean = !(start < endExclusive)

    /**
     * Any two empty ranges are equal; otherwise both bounds must match.
     */
    override fun equals(other: Any?): Boolean =
        other is FloatOpenEndRange && (isEmpty() && other.isEmpty() || start == other.start && endExclusive == other.endExclusive)

    /**
     * A shared -1 for empty ranges keeps equal objects hashing alike.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endExclusive.hashCode()

    override fun toString(): String = "$start..<$endExclusive"
}
