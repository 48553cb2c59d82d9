/*
 * Sorts items in ascending order of their selector key using compareValues. Null keys sort first.
 */
package util.comparators

import app.fn.UnaryFunction

class SelectorComparator<T>(private val selector: UnaryFunction<T, Comparable<*>>) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(selector.invoke(a), selector.invoke(b))
}
