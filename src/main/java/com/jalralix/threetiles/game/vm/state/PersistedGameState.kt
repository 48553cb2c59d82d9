/*
 * Holds a serializable snapshot of a tile game: the field's tiles, tray items, step history, tray
 * flags, id counters, tile and cell counts, and shuffle settings.
 */
package com.jalralix.threetiles.game.vm.state

import com.jalralix.threetiles.content.data.ShuffleRule
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.tile.Tile
import kotlinx.serialization.Serializable
import app.game.model.ShuffleStage

/**
 * Decoding input that lacks the last three fields fills in null, ShuffleInfo(0,
 * READY_TO_TILES_SELECTION) and false.
 */
@Serializable
data class PersistedGameState(
    val field: TileMap<Tile>,
    val tray: List<PersistedTrayItem>,
    val history: List<HistoryStep>,
    val isTrayExtended: Boolean,
    val lastTrayItemId: Int,
    val lastTripleId: Int,

    val initialTilesCount: Int,
    val extraTrayCellsCount: Int,
    val isSecondCellEnabled: Boolean,

    val shuffleRule: ShuffleRule? = null,
    val shuffleInfo: ShuffleInfo = ShuffleInfo(0, ShuffleStage.READY_TO_TILES_SELECTION),
    val isEasyLevel: Boolean = false
)
