package app.util

/**
 * Map.getOrDefault, which needs API 24: [defaultValue] when [key] has no value.
 */
fun <K, V> Map<K, V>.getOrDefaultCompat(key: K, defaultValue: V): V = this[key] ?: defaultValue
