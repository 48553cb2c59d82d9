/*
 * One serializable history record linking a field tile position to a tray item id.
 */
package com.jalralix.threetiles.game.vm.state

import com.jalralix.threetiles.content.data.TilePosition

import kotlinx.serialization.Serializable

@Serializable
data class HistoryStep(
    val fieldPosition: TilePosition,
    val trayItemId: Int
)
