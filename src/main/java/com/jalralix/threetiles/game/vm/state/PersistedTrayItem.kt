/*
 * Serializable record of one tray entry: its tile, id and optional triple id, which defaults to
 * null.
 */
package com.jalralix.threetiles.game.vm.state

import com.jalralix.threetiles.content.tile.Tile
import kotlinx.serialization.Serializable

@Serializable
data class PersistedTrayItem(
    val tile: Tile,
    val id: Int,
    val tripleId: Int? = null
)
