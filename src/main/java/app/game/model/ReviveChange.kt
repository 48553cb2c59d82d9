/*
 * Internal GameChange grouping tray moves with field and tray stone updates.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TilePosition

internal data class ReviveChange(
        val moves: List<MoveToTrayChange>,
        val fieldStoneStates: List<TilePosition> = emptyList(),
        val trayStoneStates: List<TrayItemStoneAnimationChange> = emptyList()) : GameChange()
