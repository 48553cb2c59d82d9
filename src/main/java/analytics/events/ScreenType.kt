package analytics.events

/**
 * The menu screens; the key is the name of the event a screen's actions are sent under.
 */
enum class ScreenType(val key: String) {
    Main("Main Screen"),
    Collection("Collections Screen"),
    Shop("Shop Screen"),
    Memories("Memories Screen"),
    Settings("Settings Screen"),
}
