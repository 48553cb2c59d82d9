/*
 * Serializable tile value: category, integer type, and optional stone and shuffle states
 * defaulting to null.
 */
package com.jalralix.threetiles.content.tile

import com.jalralix.threetiles.game.vm.state.StoneState
import com.jalralix.threetiles.game.vm.state.TileShuffleState
import kotlinx.serialization.Serializable
import tiles.TileCategory

@Serializable
data class Tile(
    var category: TileCategory,
    var type: Int,
    var stoneState: StoneState? = null,
    var shuffleState: TileShuffleState? = null,
) {

    /**
     * Regular tile with type set to id.
     */
    constructor(id: Int) : this(TileCategory.Regular, id)

    companion object {

        fun joker(): Tile {
            // Jokers carry type -1.
            return Tile(TileCategory.Joker, -1)
        }
    }
}
