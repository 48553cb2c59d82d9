/*
 * Picks a tile position to suggest as a hint, or null once the game is finished. It first tries a
 * clickable field tile matching the most common type among filtered tray items, then falls back to
 * the first clickable field tile. The field is scanned layer by layer, column by column, so the
 * earliest match in that order wins.
 */
package app.game

import app.game.model.CellState
import app.game.model.GameState
import app.gamestate.LambdaDispatch
import com.jalralix.threetiles.content.data.TilePosition
import javax.inject.Inject

class HintFinder @Inject constructor() {
    //returns hint position
    fun run(gameState: GameState): TilePosition? {
        if (gameState.isGameFinished) {
            return null
        }

        // With an empty tray the matching step is skipped and only the fallback scan runs.
        if (gameState.tray.isNotEmpty()) {
            val matchableTrayItems = gameState.tray.asSequence()
                .filter { LambdaDispatch(20)(it) as Boolean }

            // The largest type group wins, and on equal sizes the first group met in tray order
            // wins; for example, tray A,B,A gives A. If no clickable tile of that type exists,
            // control falls through to the scan below.
            matchableTrayItems.groupBy { it.tile.type }
                .map { it.value }
                .maxByOrNull { it.size }
                ?.firstOrNull()
                ?.also { matchableTrayTile ->
                    for (layer in gameState.field.layers) {
                        for (column in layer.columns) {
                            for (item in column) {
                                if (item == null) {
                                    continue
                                }

                                if (item.tile.type == matchableTrayTile.tile.type
                                    && item.state == CellState.Clickable
                                ) {
                                    return item.position
                                }
                            }
                        }
                    }
                }
        }

        // Fallback: the first clickable cell of any type is returned, and null cells are empty
        // slots. The result is null when nothing is clickable.
        for (layer in gameState.field.layers) {
            for (column in layer.columns) {
                for (item in column) {
                    if (item == null) {
                        continue
                    }

                    if (item.state == CellState.Clickable) {
                        return item.position
                    }
                }
            }
        }

        return null
    }
}
