package app.game.model

import com.jalralix.threetiles.content.tile.Tile

/**
 * A tray item as the view gets it at the game start: a tile copy and the item id.
 */
data class TrayTransportItem(
    val tile: Tile,
    val id: Int
)
