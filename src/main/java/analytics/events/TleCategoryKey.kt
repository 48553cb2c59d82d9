package analytics.events

/**
 * Where a time-limited event was opened from; [key] is the value sent as its source.
 */
enum class TleCategoryKey(val key: String) {
    MainScreen("main_screen"),
    MainScreenButton("main_screen_button"),
    MainScreenLongButton("main_screen_long_button"),
    DeepLinkExternal("deeplink_external"),
    DeepLinkInternal("deeplink_internal"),
    WinScreen("win_screen"),
    PromoBannerVictory("promo_banner_victory"),
    Notification("notification"),
    LiveNotification("live_notification"),
    GamePlay("gameplay"),
    Hint("hint")
}
