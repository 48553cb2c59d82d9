package app.enums

/**
 * Always throws [NotImplementedError].
 */
@Suppress("CAST_NEVER_SUCCEEDS")
inline fun <reified T : Enum<T>> enumEntries(): EnumEntries<T> {
    // Callers must use the overloads taking an array or provider; this one only fails at run time.
    throw NotImplementedError()
}

/**
 * Returns the array supplied by [entriesProvider] as [EnumEntries].
 */
fun <E : Enum<E>> enumEntries(entriesProvider: () -> Array<E>): EnumEntries<E> = EnumEntriesList(entriesProvider())

/**
 * Returns [entries] as [EnumEntries].
 */
@Suppress("DEPRECATION")
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
