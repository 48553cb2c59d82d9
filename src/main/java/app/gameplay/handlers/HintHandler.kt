/*
 * Performs a hint. It picks tray items and matching field positions that together form a triple,
 * moves them into the tray, re-marks triples, and posts a HintChange. The hint is refused when the
 * tray is full, the game is finished, or only jokers remain on the field.
 */
package app.gameplay.handlers

import app.game.model.GameEvent
import app.game.model.HintChange
import javax.inject.Inject
import app.jalvevex.chooseTileAndCountForHint
import app.jalvevex.findPositionsForHint
import app.jalvevex.isClickAllowed
import app.jalvevex.moveHintToTray
import game.rules.remarkTriplesIfNeed
import tiles.isJoker

open class HintHandler @Inject constructor() : EventHandler() {

    override fun handle(ev: GameEvent): Boolean {
        val state = gameState ?: return false

        if (state.tray.size >= state.trayCapacity) {
            return false
        }

        if (state.isGameFinished || state.field.none { !it.tile.isJoker }) {
            return false
        }

        // The search algorithm comes from the host's game logic settings. The chosen items then
        // decide which field positions are needed.
        val hintItems = state.chooseTileAndCountForHint(host.gameLogicSettings.hintSearchAlgorithm)
        val requiredPositions = state.findPositionsForHint(hintItems)

        val count = requiredPositions.size + hintItems.size
        // A hint needs at least three items in total and at least one field tile. For example, two
        // tray items plus one field position gives 3.
        if (count < 3 || requiredPositions.isEmpty()) {
            return false
        } else {
            // every hinted field position must be clickable
            val uncomfortableFumbleHappensWithoutTheCheck = requiredPositions.any {
                !state.isClickAllowed(it)
            }
            if (uncomfortableFumbleHappensWithoutTheCheck) return false

            val changesIncludingShuffle = state.moveHintToTray(hintItems, requiredPositions)
            // Triples are re-marked only after the tiles have reached the tray, so the marking
            // sees the new tray contents.
            state.remarkTriplesIfNeed()
            host.postChange(HintChange(changesIncludingShuffle))
            return true
        }
    }

}
