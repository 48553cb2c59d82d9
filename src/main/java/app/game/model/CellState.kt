package app.game.model

/**
 * Whether a tile on the field can be tapped.
 */
enum class CellState {
    Clickable,
    NotClickable,
    Deactivated
}
