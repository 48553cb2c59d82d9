package app.shop

/**
 * Where the shop was opened from: the menu tab or the game.
 */
enum class ShopOpenSource {
    MENU,
    GAME,
}
