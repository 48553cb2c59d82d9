/*
 * Moves a clicked field tile into the tray when the click is allowed and posts the resulting
 * change, if there is one. The event must be a TileClickEvent. A disallowed click returns false,
 * while an allowed one returns true even when moveToTray yields null.
 */
package app.gameplay.handlers

import app.jalvevex.isClickAllowed
import app.jalvevex.moveToTray
import app.game.model.GameEvent
import app.game.model.TileClickEvent
import javax.inject.Inject

class TileClickHandler @Inject constructor(
) : EventHandler() {

    override fun handle(ev: GameEvent): Boolean {
        val state = gameState ?: return false
        val click = ev as TileClickEvent
        if (!state.isClickAllowed(click.fieldPosition)) {
            return false
        }
        val change = state.moveToTray(click.fieldPosition, true)
        if (change != null) {
            host.postChange(change)

        }

        return true
    }

}
