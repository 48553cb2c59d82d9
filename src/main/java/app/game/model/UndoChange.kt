package app.game.model

import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile

/**
 * A tray item that goes back to its field position; interactionRemoveTargets are the positions
 * below it, null when there are none.
 */
data class UndoChange(
    val fieldPosition: TilePosition,
    val trayItemId: Int,
    val tile: Tile,
    val interactionRemoveTargets: List<TilePosition>?
) : GameChange()
