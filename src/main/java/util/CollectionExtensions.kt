package util

/**
 * Null for a null or empty collection, the collection itself otherwise.
 */
fun <T : Collection<*>> T?.emptyToNull(): T? = if (isNullOrEmpty()) null else this
