package app.util

import android.os.Bundle

/**
 * Every entry of the bundle with its value as text.
 */
@Suppress("DEPRECATION")
fun Bundle.toStringMap(): Map<String, String> = keySet().associateWith { get(it).toString() }
