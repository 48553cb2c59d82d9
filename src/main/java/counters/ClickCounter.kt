/*
 * Defines three click counter scopes, and each scope names the storage key it is read and written
 * under.
 */
package counters

enum class ClickCounter : CounterKey {
    GLOBAL,
    VERSION,
    SESSION;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_clicks"
            VERSION -> "version_clicks"
            SESSION -> "session_clicks"
        }
}
