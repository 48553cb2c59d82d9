package app.game.model

/**
 * The hint booster was used.
 */
data object HintEvent : GameEvent()
