/*
 * Records etag change flags via update, then reports whether caching should be skipped.
 */
package settings

interface CacheBypassResolver {
    fun shouldBypassCache(): Boolean
    fun update(languageEtagChanged: Boolean, settingsEtagChanged: Boolean)
}
