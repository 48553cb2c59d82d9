/*
 * Reverses natural order by calling b.compareTo(a). reversed() returns the natural-order
 * singleton.
 */
package util.comparators

internal object ReverseNaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
