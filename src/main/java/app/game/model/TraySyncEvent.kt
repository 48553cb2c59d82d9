package app.game.model

/**
 * The view's tray: for each tray item id, whether its tile is still animating.
 */
data class TraySyncEvent(val isTrayItemAnimating: Map<Int, Boolean>) : GameEvent()
