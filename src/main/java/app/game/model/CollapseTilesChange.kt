/*
 * Value-compared GameChange bundling tile ids, a joker count, and nullable field and tray position
 * lists.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TilePosition

data class CollapseTilesChange(
    val ids: List<Int>,
    val jokersCount: Int,
    val toRemove: List<TilePosition>?,
    val toUnlock: List<TilePosition>?,
    val toRemoveFromTray: List<TrayItemStoneAnimationChange>?
) : GameChange()
