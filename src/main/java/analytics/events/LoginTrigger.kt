package analytics.events

/**
 * What started a login, as the login event reports it: the app on its own, the settings screen
 * or a campaign's screen creative.
 */
enum class LoginTrigger {
    Auto,
    Settings,
    ScreenCreative,
}
