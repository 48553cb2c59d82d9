/*
 * Records one tile moving from the field into the tray as a game change.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TilePosition

data class MoveToTrayChange(
    val fieldPosition: TilePosition,
    val leftNeighbourId: Int?,
    val trayItemId: Int,
    val clickableTiles: List<TilePosition>?
) : GameChange()
