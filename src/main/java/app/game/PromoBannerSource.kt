package app.game

/**
 * The game dialog whose promo banner the player tapped.
 */
enum class PromoBannerSource {
    NEXT_LEVEL_BUTTON,
    LOSE_DIALOG_BUTTON,
    PAUSE_DIALOG_BUTTON,
}
