/*
 * Sorts items by selector key, largest first, because b is passed before a. Null keys sort last.
 */
package util.comparators

import app.fn.UnaryFunction

class DescendingSelectorComparator<T>(private val selector: UnaryFunction<T, Comparable<*>>) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(selector.invoke(b), selector.invoke(a))
}
