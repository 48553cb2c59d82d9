package analytics.events

/**
 * The player's answer to the consent form; value is sent with the cmp_show event.
 */
enum class ConsentOutcome(val value: String) {
    ACCEPT_ALL("accept_all"),
    DENY_ALL("deny_all"),
    GRANULAR("granular"),
}
