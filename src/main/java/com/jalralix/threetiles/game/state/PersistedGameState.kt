/*
 * Captures a game's field, tray, ordered history steps and tray-extension flag as one serializable
 * value, nested inside PersistedGame.
 */
package com.jalralix.threetiles.game.state

import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.tile.Tile
import kotlinx.serialization.Serializable

@Serializable
data class PersistedGameState(
    val field: TileMap<Tile>,
    val tray: List<Tile>,
    val history: List<HistoryStep>,
    val isTrayExtended: Boolean
)
