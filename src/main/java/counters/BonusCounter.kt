/*
 * Defines three bonus counter scopes, and each scope names the storage key it is read and written
 * under.
 */
package counters

enum class BonusCounter : CounterKey {
    GLOBAL,
    SESSION,
    DAILY;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_bonuses"
            SESSION -> "session_bonuses"
            DAILY -> "daily_bonuses"
        }
}
