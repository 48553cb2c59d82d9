/*
 * Advances the jalveVex step after a tile lands in the tray from a normal click and skips hint and
 * revive placements. Other event types return true untouched.
 */
package app.gameplay.handlers

import app.jalvevex.jalveVexStepDone
import app.game.model.GameEvent
import app.game.model.TilePlacedInTrayEvent
import javax.inject.Inject

class ShuffleStepHandler @Inject constructor(
) : EventHandler() {

    override fun handle(ev: GameEvent): Boolean {
        val event = ev as? TilePlacedInTrayEvent ?: return true

        val state = gameState ?: return false

        if (!event.isHint && !event.isRevive) {
            state.jalveVexStepDone(host)
        }
        return true
    }
}
