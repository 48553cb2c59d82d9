/*
 * Exposes a fixed enum array as a read-only list. Element lookups use the constant's ordinal
 * instead of scanning. Serialization writes an EnumEntriesSerialized proxy in its place and
 * refuses to restore this class directly.
 */
package app.enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index is out of bounds for size ${entries.size}")
        }
        return entries[index]
    }

    /**
     * Runs in constant time by checking that the slot at the element's ordinal holds that very
     * constant; an ordinal past the end gives false.
     */
    override fun contains(element: T): Boolean {
        return entries.getOrNull(element.ordinal) === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * Java serialization stores the proxy returned here instead of this list.
     */
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)

    @Throws(InvalidObjectException::class)
    private fun readObject(input: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }
}
