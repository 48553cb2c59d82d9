/*
 * A game change with tray stone animation states, plus field stone positions and a force-remove
 * flag that both default to empty or false.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TilePosition

data class OpenStonesChange(
    val trayStoneStates: List<TrayItemStoneAnimationChange>,
    val fieldStoneStates: List<TilePosition> = emptyList(),
    val isForceRemove: Boolean = false
) : GameChange()
