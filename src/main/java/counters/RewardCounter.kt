/*
 * Defines three reward counter scopes, and each scope names its storage key.
 */
package counters

enum class RewardCounter : CounterKey {
    GLOBAL,
    SESSION,
    DAILY;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_rewards"
            SESSION -> "session_rewards"
            DAILY -> "daily_rewards"
        }
}
