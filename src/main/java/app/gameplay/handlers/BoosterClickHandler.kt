/*
 * Handles a booster shuffle by moving every active field tile to a new slot. When the event
 * carries no transitions, it builds a random permutation over the positions of all non-deactivated
 * tiles. Otherwise it applies the given transitions unchanged. Each tile is then rewritten at its
 * destination with the clickable state stored in its transition. Finally a ShuffleChange tagged
 * BOOSTER_CLICK is posted to the host.
 */
package app.gameplay.handlers

import app.game.model.CellState
import app.game.model.GameEvent
import app.game.model.ShuffleChange
import app.game.model.ShuffleEvent
import app.game.model.ShuffleItemTransition
import app.game.model.ShuffleType
import com.jalralix.threetiles.content.data.TilePosition
import java.util.LinkedList
import javax.inject.Inject

class BoosterClickHandler @Inject constructor(
) : EventHandler() {

    override fun handle(ev: GameEvent): Boolean {
        val state = gameState ?: return false
        if (state.isGameFinished) {
            return false
        }

        // The event must be a ShuffleEvent; any other type makes this cast throw.
        var transitions = (ev as ShuffleEvent).transitions

        if (transitions == null) {
            // collect positions of all active tiles and shuffle them
            val field = state.field

            val realPositions = LinkedList<TilePosition>()

            // First pass: gather the positions of every tile that is present and not deactivated,
            // which become the pool of destinations.
            for ((layerIndex, layer) in field.layers.withIndex()) {
                for ((colIndex, column) in layer.columns.withIndex()) {
                    for ((rowIndex, value) in column.withIndex()) {
                        if (value != null && value.state != CellState.Deactivated) {
                            realPositions.add(TilePosition(layerIndex, colIndex, rowIndex))
                        }
                    }

                }
            }

            realPositions.shuffle()

            val shuffleChanges = LinkedList<ShuffleItemTransition>()

            // The second pass walks the field in the same order with the same filter, so it takes
            // exactly as many positions as were gathered. Each old position therefore gets one
            // distinct new position.
            for ((layerIndex, layer) in field.layers.withIndex()) {
                for ((colIndex, column) in layer.columns.withIndex()) {
                    for ((rowIndex, value) in column.withIndex()) {
                        if (value != null && value.state != CellState.Deactivated) {
                            val newPosition = realPositions.removeLast()
                            val oldPosition = TilePosition(layerIndex, colIndex, rowIndex)

                            // Clickability comes from the tile currently at the destination, so it
                            // stays with the slot and not with the tile. For example, a tile moved
                            // onto a slot whose occupant is Clickable becomes Clickable.
                            val c = field[newPosition]

                            val clickable = c?.state == CellState.Clickable

                            shuffleChanges.add(ShuffleItemTransition(oldPosition, newPosition, clickable))
                        }
                    }
                }
            }
            transitions = shuffleChanges
        }

        // An empty list means there are no active tiles or the event supplied none. Nothing is
        // posted in that case.
        if (transitions.isEmpty()) {
            return false
        }

        // The field is snapshotted before any writes, so a destination written earlier in the loop
        // cannot change which tile a later change.from reads.
        val stateField = state.field.toMap()

        for (change in transitions) {

            // Source positions with no tile in the snapshot are skipped.
            val oldField = stateField[change.from] ?: continue

            oldField.state = if (change.isClickable) CellState.Clickable else CellState.NotClickable
            oldField.position = change.to

            state.field[change.to] = oldField
        }

        host.postChange(
            ShuffleChange(
                transitions,
                ShuffleType.BOOSTER_CLICK,
            )
        )

        return true
    }

}
