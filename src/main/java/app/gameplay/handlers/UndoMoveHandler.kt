/*
 * Undoes the most recent tray move by walking the game history from newest to oldest, finding the
 * latest step whose tray item still exists and is not collapsing, and putting that tile back on
 * the field at its recorded position. Along the way it reverts stone damage, breaks up any triple
 * the item was in, and restores or clears the tile's shuffle countdown. It then posts an
 * UndoChange describing the restored cell and the positions beneath it. It returns false without
 * changing anything visible when there is no game state, the newest candidate item is still
 * opening up, or no usable step remains.
 */
package app.gameplay.handlers

import app.game.model.CellState
import app.game.model.GameEvent
import app.game.model.ShuffleStage
import app.game.model.TrayItem
import app.game.model.TrayItemState
import app.game.model.UndoChange
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.game.vm.state.HistoryStep
import com.jalralix.threetiles.game.vm.state.TileShuffleState
import game.rules.forEachBelow
import game.rules.hasTileAbove
import game.rules.revertDamage
import javax.inject.Inject
import tiles.isStone

class UndoMoveHandler @Inject constructor() : EventHandler() {

    override fun handle(ev: GameEvent): Boolean {
        val gameState = this.gameState ?: return false
        // asReversed is a view backed by the history list, so the iterator's remove below deletes
        // steps from the real history, newest first.
        val allMoves = gameState.history.asReversed()
        val it = allMoves.listIterator()
        var found: TrayItem? = null
        var step: HistoryStep? = null
        // Walk the history backwards, dropping steps whose tray item is gone or collapsing
        while (it.hasNext()) {
            val s = it.next()
            step = s
            val trayItem = gameState.tray.firstOrNull { it.id == s.trayItemId }
            found = trayItem
            // Checked before remove, so a step whose item is still animating open stays in history
            // and the undo is refused.
            if (trayItem?.state == TrayItemState.OpeningUp) return false
            // Every visited step is consumed, including the one that is finally undone; steps for
            // missing or collapsing items are discarded and the walk continues.
            it.remove()
            if (trayItem != null && trayItem.state != TrayItemState.Collapsing) {
                break
            } else {
                found = null
            }
        }
        if (found == null || step == null) return false

        if (found.tile.isStone) {
            val idx = gameState.tray.indexOf(found)
            if (idx != -1) {
                gameState.tray[idx].tile.stoneState = gameState.tray[idx].tile.stoneState?.revertDamage()
            }
        }
        val tile = found.tile
        val pos = step.fieldPosition
        val field = gameState.newFieldItem(tile = tile, position = pos)
        gameState.field[pos] = field
        gameState.tray.removeAll { it == found }

        // Undoing one member of a matched triple releases the remaining members back to ordinary
        // tray items and rolls back the damage the match dealt to every stone still in the tray.
        if (found.tripleId != null) {
            gameState.tray.forEach {
                if (it.tripleId == found.tripleId) {
                    it.tripleId = null
                }
            }

            val stoneTrayItems = gameState.tray.filter { it.tile.isStone }

            stoneTrayItems.forEach {
                it.tile.stoneState = it.tile.stoneState?.revertDamage()
            }
        }

        val rule = gameState.shuffleRule
        val info = gameState.shuffleInfo
        if (rule != null && field.tile.shuffleState != null) {
            field.tile.shuffleState = when (info.shuffleState) {
                // Restores the countdown still to go, e.g. stepsToShuffle 5 with 2 steps done
                // gives TileShuffleState(3, 5); in any other stage the tile loses its shuffle
                // state.
                ShuffleStage.TILES_POSITIONS_SELECTED -> TileShuffleState(
                    rule.stepsToShuffle - info.stepsDone,
                    rule.stepsToShuffle
                )
                else -> null
            }
        }
        field.state = if (gameState.field.hasTileAbove(pos)) {
            CellState.NotClickable
        } else {
            CellState.Clickable
        }
        // Stays null when nothing lies below the restored tile, otherwise lists every position
        // forEachBelow reports for it.
        var interactionRemoveTargets: List<TilePosition>? = null
        gameState.field.forEachBelow(pos) { position, _ ->
            interactionRemoveTargets = interactionRemoveTargets.orEmpty() + position
        }
        host.postChange(
            change = UndoChange(
                fieldPosition = pos,
                trayItemId = found.id,
                tile = tile,
                interactionRemoveTargets = interactionRemoveTargets
            )
        )

        return true
    }
}
