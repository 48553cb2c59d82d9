package game.rules

import app.game.model.GameState

/**
 * True if the second extra tray cell is enabled while only one extra cell is open.
 */
val GameState.isSecondExtraCellClicked: Boolean
    get() = isSecondCellEnabled && extraTrayCellsCount == 1
/**
 * True once both extra cells are open and the second one is enabled.
 */
val GameState.isSecondExtraCellOpened: Boolean
    get() = isSecondCellEnabled && extraTrayCellsCount == 2
