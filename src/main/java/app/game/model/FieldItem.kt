/*
 * Tile placed on the field, with its position and cell state both mutable.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile

data class FieldItem(val tile: Tile, var position: TilePosition, var state: CellState) {
    /**
     * Recomputed from the current state on every read, true only for CellState.Clickable.
     */
    val unlocked: Boolean
        get() = state == CellState.Clickable
}
