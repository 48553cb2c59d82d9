/*
 * Defines four impression counter scopes. The per-period impression key is kept apart, in
 * PeriodImpressionCounter.
 */
package counters

enum class ImpressionCounter : CounterKey {
    GLOBAL,
    VERSION,
    SESSION,
    DAILY;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_impressions"
            VERSION -> "version_impressions"
            SESSION -> "session_impressions"
            DAILY -> "daily_impressions"
        }
}
