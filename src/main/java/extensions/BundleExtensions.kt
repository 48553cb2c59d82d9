package extensions

import android.os.Bundle

/**
 * The bundle's entries with a non-null value; null for a null bundle.
 */
@Suppress("DEPRECATION")
fun Bundle?.toAnyMap(): Map<String, Any>? =
    this?.keySet()?.mapNotNull { key -> get(key)?.let { key to it } }?.toMap()
