/*
 * Defines the single period impression scope and its storage key.
 */
package counters

enum class PeriodImpressionCounter : CounterKey {
    PERIOD;

    override val key: String
        get() = when (this) {
            PERIOD -> "period_impressions"
        }
}
