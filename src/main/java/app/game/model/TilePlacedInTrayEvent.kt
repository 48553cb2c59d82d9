/*
 * Event for a field tile placed in the tray, flagged as hint or revive.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TilePosition

data class TilePlacedInTrayEvent(
    val fieldPosition: TilePosition,
    val isHint: Boolean,
    val isRevive: Boolean
) : GameEvent()
