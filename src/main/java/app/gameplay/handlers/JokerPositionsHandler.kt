/*
 * Prepares a level by finding the jokers on the field. A persisted game, or one with no jokers, is
 * reported ready at once with LevelPreparedChange. Otherwise a RemoveTileMaskChange listing every
 * joker position is posted. handle returns true in all three cases.
 */
package app.gameplay.handlers

import app.game.model.LevelPreparedChange
import app.game.model.FieldItem
import app.game.model.GameEvent
import app.game.model.RemoveTileMaskChange
import java.util.LinkedList
import javax.inject.Inject
import tiles.isJoker

class JokerPositionsHandler @Inject constructor(
) : EventHandler() {

    override fun handle(ev: GameEvent): Boolean {
        val state = gameState ?: return false

        // A persisted game skips the field scan entirely.
        if (state.isPersisted) {
            host.postChange(LevelPreparedChange)
            return true
        }

        val field = state.field
        val jokers = LinkedList<FieldItem>()

        for (layer in field.layers) {
            for (column in layer.columns) {
                column.forEach {
                    if (it != null && it.tile.isJoker) {
                        jokers.add(it)
                    }
                }
            }
        }
        val positions = jokers.map { it.position }
        if (positions.isEmpty()) {
            host.postChange(LevelPreparedChange)
            return true
        }
        host.postChange(RemoveTileMaskChange(positions))

        return true
    }

}
