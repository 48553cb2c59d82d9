package app.enums

/**
 * A read-only list of the entries of an enum class, in declaration order.
 */
sealed interface EnumEntries<E : Enum<E>> : List<E>
