package analytics.events

/**
 * Where the consent form was shown from; value is sent with the cmp_show event.
 */
enum class ConsentSource(val value: String) {
    APP_LAUNCH("app_launch"),
    REPEAT("repeat"),
    SETTINGS("settings"),
}
