package app.gameplay.handlers

import app.jalvevex.markUnlockedTilesBelow
import app.game.model.GameState
import app.game.model.TrayItem
import com.jalralix.threetiles.content.data.TilePosition
import tiles.isJoker
import tiles.isStone

/**
 * Marks and returns the field tiles unlocked below the given position.
 */
internal fun unlockTilesSelector(gameState: GameState) = { cell: TilePosition ->
    gameState.field.markUnlockedTilesBelow(cell)
}

/**
 * Whether more than two non-stone tiles of the item's type are left in the tray and on the field.
 */
internal fun matchableTileSelector(gameState: GameState) = { item: TrayItem ->
    !item.tile.isJoker && !item.tile.isStone && ((gameState.tray.filter { !it.tile.isStone }
        .count { it.tile.type == item.tile.type } + gameState.field.layers.flatMap { it.columns }
        .flatMap { cells -> cells.filterNotNull() }
        .filterNot { it.tile.isStone }
        .count { it.tile.type == item.tile.type }) > 2)
}
