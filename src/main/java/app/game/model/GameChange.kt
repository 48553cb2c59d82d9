package app.game.model

/**
 * Model describing changes in the current gameplay session
 */
abstract class GameChange
