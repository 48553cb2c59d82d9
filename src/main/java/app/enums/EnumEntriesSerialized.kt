package app.enums

import java.io.Serializable

class EnumEntriesSerialized<E : Enum<E>>(
    entries: Array<E>,
) : Serializable {
    @Suppress("UNCHECKED_CAST") // the component type of an E[] array is E
    private val enumClass = entries::class.java.componentType!! as Class<E>

    @Suppress("unused")
    private fun readResolve(): Any = enumEntries(enumClass.enumConstants)
}
