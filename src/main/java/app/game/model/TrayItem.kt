package app.game.model

import com.jalralix.threetiles.content.tile.Tile

/**
 * A tile in the tray. tripleId stays null until the item joins a triple; state tells which
 * animation the item is in.
 */
data class TrayItem(
    val tile: Tile,
    val id: Int,
    var tripleId: Int?,
    var state: TrayItemState
) {
    /**
     * False once the item is leaving the tray.
     */
    val alive: Boolean
        get() = state != TrayItemState.Collapsing && state != TrayItemState.Disappearing
}
