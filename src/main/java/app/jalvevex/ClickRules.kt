/*
 * Decides whether a tap on a field tile is accepted, based on the tray's jokers, triples and free
 * room.
 */
package app.jalvevex

import app.game.model.GameState
import com.jalralix.threetiles.content.data.TilePosition
import tiles.isJoker

internal fun GameState.isClickAllowed(position: TilePosition): Boolean {
    val clickedFieldItem = field[position] ?: return false

    // Blocked when a joker in a triple shares its tripleId with a non-joker tray tile of the
    // clicked type.
    if (tray.any { trayItem -> trayItem.tile.isJoker && trayItem.tripleId != null }) {
        tray.asSequence()
            .filter { trayItem -> trayItem.tile.isJoker && trayItem.tripleId != null }
            .forEach { joker ->
                if (tray.any { trayItem ->
                        trayItem.tile.isJoker.not() && trayItem.tripleId == joker.tripleId && trayItem.tile.type == clickedFieldItem.tile.type
                    }) {
                    return false
                }
            }
    }

    if (tray.size<trayCapacity) {
        return true
    }

    // A full tray still accepts the click while fewer than trayCapacity items lack a tripleId,
    // e.g. capacity 7 with 3 in a triple gives 4 < 7.
    return tray.count { trayItem -> trayItem.tripleId==null }<trayCapacity
}
