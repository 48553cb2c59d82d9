/*
 * Defines four nested counter scopes: global, session and daily, plus an activation scope.
 */
package counters

enum class NestedCounter : CounterKey {
    GLOBAL,
    SESSION,
    DAILY,
    ACTIVATION;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_nested"
            SESSION -> "session_nested"
            DAILY -> "daily_nested"
            ACTIVATION -> "activation_nested"
        }
}
