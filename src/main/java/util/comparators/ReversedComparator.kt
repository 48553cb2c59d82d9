/*
 * Swaps the arguments of the wrapped comparator. Reversing again returns the wrapped original.
 */
package util.comparators

internal class ReversedComparator<T>(val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T) = comparator.compare(b, a)
    override fun reversed() = comparator
}
