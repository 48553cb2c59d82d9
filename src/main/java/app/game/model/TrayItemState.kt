package app.game.model

/**
 * The animation a tray item is in; Idle when none.
 */
enum class TrayItemState {
    Idle,
    OpeningUp,
    Collapsing,
    Moving,
    Disappearing
}
