package analytics.events

/**
 * The menu's screens as analytics names them; key is the name of the screen's action event.
 */
enum class ScreenType(val key: String) {
    Main("MainScreen"),
    Settings("SettingsScreen"),
    Collection("CollectionsScreen"),
    Shop("ShopScreen"),
    Memories("MemoriesScreen"),
}
