package app.game.model

/**
 * The moves of the hinted tiles from the field to the tray.
 */
data class HintChange(val moves: List<MoveToTrayChange>) : GameChange()
