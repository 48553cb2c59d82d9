/*
 * Generic half-open range; the default contains and isEmpty rely on natural ordering.
 */
package range

public interface OpenEndRange<T : Comparable<T>> {
    public val start: T
    public val endExclusive: T
    public operator fun contains(value: T): Boolean = value >= start && value < endExclusive
    public fun isEmpty(): Boolean = start >= endExclusive
}
