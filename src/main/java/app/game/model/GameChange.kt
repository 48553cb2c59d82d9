package app.game.model

/**
 * Model describing changes in the current gameplay session
 */
sealed class GameChange
