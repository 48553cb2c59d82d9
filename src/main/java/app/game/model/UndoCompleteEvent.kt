package app.game.model

/**
 * The undo booster finished its move.
 */
internal data object UndoCompleteEvent : GameEvent()
