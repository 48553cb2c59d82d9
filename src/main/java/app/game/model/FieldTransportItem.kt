/*
 * Pairs a field tile with its cell state.
 */
package app.game.model

import com.jalralix.threetiles.content.tile.Tile

data class FieldTransportItem(
    val tile: Tile,
    val state: CellState
)
