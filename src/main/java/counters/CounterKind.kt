/*
 * Defines four general counter scopes. Their keys are camel-case names, not the underscore-joined
 * keys the other counter enums use.
 */
package counters

enum class CounterKind : CounterKey {
    GLOBAL,
    SESSION,
    DAILY,
    PERIOD;

    override val key: String
        get() = when (this) {
            GLOBAL -> "counter"
            SESSION -> "sessionCounter"
            DAILY -> "dailyCounter"
            PERIOD -> "periodCounter"
        }
}
