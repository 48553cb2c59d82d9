package analytics.events

/**
 * What the player chose on the lose screen; key goes under the lose-screen event's "Action".
 */
enum class LoseAction(override val key: String) : EventAction {
    Revive("Revive"),
    Restart("Restart"),
}
