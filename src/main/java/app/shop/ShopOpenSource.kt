package app.shop

/**
 * Where the shop was opened from: the menu tab or the game. Passed in the shop's arguments.
 */
enum class ShopOpenSource {
    MENU,
    GAME,
}
