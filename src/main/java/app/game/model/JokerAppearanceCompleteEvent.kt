package app.game.model

/**
 * The jokers' appearance animation has ended.
 */
data object JokerAppearanceCompleteEvent : GameEvent()
