package app.game.model

/**
 * The hint booster finished its move.
 */
internal data object HintCompleteEvent : GameEvent()
