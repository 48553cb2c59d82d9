package analytics.events

/**
 * Where a login was started: the settings screen or a campaign's login offer.
 */
enum class LoginSource {
    Settings,
    Campaign,
}
