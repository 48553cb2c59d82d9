/*
 * Adds one extra tray cell per event and posts a TrayExtensionChange describing the new tray. Once
 * the tray reaches full size it is marked extended, and later events are refused.
 */
package app.gameplay.handlers

import app.game.model.GameEvent
import app.game.model.TrayExtensionChange
import javax.inject.Inject

/**
 * Allows 1 extra cell of tray.
 */
class ExtraTrayHandler @Inject constructor(
) : EventHandler() {

    override fun handle(ev: GameEvent): Boolean {
        val state = gameState ?: return false

        // The event is refused once the tray is extended, the game is finished, or the field holds
        // no tiles.
        if (state.isTrayExtended || state.isGameFinished || state.field.count() == 0) {
            return false
        }
        val extraTrayCells = state.extraTrayCellsCount
        state.extraTrayCellsCount = extraTrayCells + 1

        val numberOfCellsInitially = if (state.isSecondCellEnabled) {
            2
        } else {
            1
        }
        val trayMaxSize = 7

        // trayCapacity is read after the counter increment. The tray counts as extended when
        // capacity equals 7 plus the initial cells. For example, with the second cell enabled,
        // capacity must reach 9.
        state.isTrayExtended =
            state.trayCapacity == trayMaxSize + numberOfCellsInitially

        host.postChange(
            TrayExtensionChange(
                isTrayExtended = state.isTrayExtended,
                trayCapacity = state.trayCapacity,
                extraTrayCellsCount = state.extraTrayCellsCount,
                isSecondCellEnabled = state.isSecondCellEnabled
            )
        )
        return true
    }


}
