/*
 * Pairs a tile with its field position as one serializable entry in a saved game's history.
 */
package com.jalralix.threetiles.game.state

import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile
import kotlinx.serialization.Serializable

@Serializable
data class HistoryStep(
    val fieldPosition: TilePosition,
    val tile: Tile
)
