/*
 * One tile move in a shuffle, with source and target positions and a clickability flag.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TilePosition

data class ShuffleItemTransition(
    val from: TilePosition,
    val to: TilePosition,
    val isClickable: Boolean,
)
