package app.game.model

/**
 * What started a shuffle.
 */
enum class ShuffleType {
    AUTO_SHUFFLE,
    BOOSTER_CLICK
}
