package analytics.events

/**
 * How a popup was closed; key is the action an event reports for it.
 */
enum class PopupCloseReason(override val key: String) : EventAction {
    CLOSE_BUTTON("close button"),
    TIMEOUT("timeout"),
    BACKGROUND_BUTTON("background button"),
}
