/*
 * Click on a field position, where the mutable isHint defaults to false.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TilePosition

data class TileClickEvent(
    val fieldPosition: TilePosition,
    var isHint: Boolean = false,
) : GameEvent()
