/*
 * Orders pairs by their first Int, largest first, ignoring the second.
 */
package app.gameplay.handlers

class DescendingPairComparator<T> : Comparator<Pair<Int, T>> {
    override fun compare(o1: Pair<Int, T>, o2: Pair<Int, T>): Int {
        return compareValues(o2.first, o1.first)
    }
}
