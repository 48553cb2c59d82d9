/*
 * Stores one bypass flag, initially false; each update replaces it with whether either etag
 * changed.
 */
package settings

class CacheBypassFlag : CacheBypassResolver {
    private var bypass: Boolean = false

    override fun shouldBypassCache(): Boolean = bypass

    override fun update(languageEtagChanged: Boolean, settingsEtagChanged: Boolean) {
        bypass = languageEtagChanged || settingsEtagChanged
    }
}
