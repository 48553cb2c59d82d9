package app.purchase

/**
 * The screen that hosts a refill offer.
 */
enum class RefillHost {
    Main,
    Game
}
