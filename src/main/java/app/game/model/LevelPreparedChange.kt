package app.game.model

/**
 * The level's field is laid out and its appearance has ended; play may start.
 */
data object LevelPreparedChange : GameChange()
