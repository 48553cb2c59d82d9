/*
 * Defines four event counter scopes, from global down to daily, and each has its own storage key.
 */
package counters

enum class EventCounter : CounterKey {
    GLOBAL,
    VERSION,
    SESSION,
    DAILY;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_events"
            VERSION -> "version_events"
            SESSION -> "session_events"
            DAILY -> "daily_events"
        }
}
