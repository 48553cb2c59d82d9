/*
 * Daily wheel actions; each key is reported as the event's Action.
 */
package analytics.events

enum class DailyWheelAction(override val key: String) : EventAction {
    Spin("Spin"),
    Close("Close"),
    Collect("Collect"),
}
