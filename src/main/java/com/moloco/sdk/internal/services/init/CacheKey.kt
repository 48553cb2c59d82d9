package com.moloco.sdk.internal.services.init

/**
 * Encapsulates the logic for the cache key.
 */
internal data class CacheKey(private val appKey: String) {
    /**
     * Returns the app key unchanged; only versionedKey adds the suffix.
     */
    val key: String
        get() = appKey

    // Key suffixed with the cache format version
    val versionedKey: String
        get() = "${key}___v1"

    /**
     * Always empty.
     */
    val fallbackKeys: List<String>
        get() = emptyList()
}
