package app.state

/**
 * The saved game as it goes to the server and comes back: the game's own state file and the
 * SDK's general and counter preference files, each as text.
 */
data class StateSnapshot(
    val clientState: String? = null,
    val generalPrefs: String? = null,
    val countersPrefs: String? = null,
)
