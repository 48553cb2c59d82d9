/*
 * Start-of-game change holding the field tile map, optional tray contents, tray capacity,
 * extension and extra-cell settings, and a persistence flag.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TileMap

data class GameStartChange(
    val tiles: TileMap<FieldTransportItem>,
    val tray: List<TrayTransportItem>?,
    val trayCapacity: Int,
    val isTrayExtended: Boolean,
    val isStatePersisted: Boolean,
    val extraTrayCellsCount: Int,
    val isSecondCellEnabled: Boolean
) : GameChange()
