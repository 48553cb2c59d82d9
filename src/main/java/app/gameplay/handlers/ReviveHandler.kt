/*
 * Revives a finished game by shrinking the tray to a target size from remote config, defaulting to
 * 5. The tray is cleared by completing triples, with missing tiles pulled from the field. Pass one
 * tries ranked chunks of alive tray items. Pass two rebuilds chunks from the current tray, handles
 * stones in them, and turns stone field tiles into regular ones. All moves, field stone positions
 * and tray stone animations go out in one ReviveChange, and the number of completed triples is
 * passed as damage.
 */
package app.gameplay.handlers

import app.game.model.GameEvent
import app.game.model.MoveToTrayChange
import app.game.model.ReviveChange
import app.game.model.TrayItem
import app.game.model.TrayItemStoneAnimationChange
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.content.data.TilePosition
import java.util.LinkedList
import javax.inject.Inject
import tiles.TileCategory
import tiles.isStone
import app.jalvevex.findPositionsForHint
import app.jalvevex.moveHintToTray
import game.rules.removeStonesFromTray
import game.rules.remarkTriplesIfNeed

class ReviveHandler @Inject constructor(
    private val remoteConfig: RemoteConfig
) : EventHandler() {

    override fun handle(ev: GameEvent): Boolean {
        val gameState = gameState ?: return false
        // The finished flag is cleared before the early return below, so a tray already at or
        // under target leaves the game unfinished and posts nothing.
        gameState.isGameFinished = false

        val traySizeAfterRevive = remoteConfig.getIntIfReadyOrNull(
            RemoteConfigKey.TraySizeAfterRevive
        ) ?: 5
        // For example, a tray of 7 with a target of 5 needs 2 cleared. Each completed triple
        // subtracts only its tray items, not the tiles pulled from the field.
        var traySizeToClear = gameState.tray.size - traySizeAfterRevive

        if (traySizeToClear <= 0)
            return false

        val moveItemsToTray = LinkedList<MoveToTrayChange>()
        val removeStoneFromTray = ArrayList<TrayItemStoneAnimationChange>()
        val updateStoneFieldItems = ArrayList<TilePosition>()

        var matchesCount = 0

        // Alive items are grouped by tile type and split into chunks of at most 3. The chunks are
        // ordered by Constants.itemRanks for their type.
        var itemsForMatches = gameState.tray
            .asSequence()
            .filter { it.alive }
            .groupBy { it.tile.type }
            .map { it.value.chunked(3) }
            .flatten()
            .sortedBy { Constants.itemRanks[it[0].tile.type] }
            .toMutableList()

        while (traySizeToClear > 0) {
            // Each chunk is tried once. The pass ends when chunks run out or enough items have
            // been cleared.
            var items = itemsForMatches.removeFirstOrNull() ?: break

            val changedItems = items.size

            var positions = gameState.findPositionsForHint(
                    incompleteTriple = items
            )
            // A chunk counts only when its tray items plus the field positions found make exactly
            // 3.
            if (positions.size + changedItems == 3) {
                matchesCount += 1
                traySizeToClear -= changedItems
                moveItemsToTray.addAll(
                        gameState.moveHintToTray(items, positions)
                )
            }
        }

        // Pass two regroups the tray on every iteration, because earlier moves and stone removals
        // have changed it. Only the first chunk is used each time.
        while (traySizeToClear > 0) {
            val items = gameState.tray
                .asSequence()
                .filter { it.alive }
                .groupBy { it.tile.type }
                .map {
                    it.value.sortedWith(StoneFirstComparator()).chunked(3)
                }
                .flatten()
                .toMutableList().removeFirstOrNull() ?: break

            val positions = gameState.findPositionsForHint(
                    incompleteTriple = items
            )

            val changedItems = items.size
            val stones = items.filter { it.tile.isStone }
            // The chunk's stones are handed to removeStonesFromTray whether or not the triple
            // completes, and their animations are collected into removeStoneFromTray.
            gameState.removeStonesFromTray(stones, removeStoneFromTray)

            if (positions.size + changedItems == 3) {
                matchesCount += 1
                traySizeToClear -= changedItems
                // Stone tiles at the chosen field positions become Regular before the move, and
                // their positions are reported in fieldStoneStates.
                val tilesOnField = positions.mapNotNull {
                    gameState.field[it]
                }
                val stonesOnField = tilesOnField
                    .filter { it.tile.isStone }
                    .map {
                        it.tile.category = TileCategory.Regular
                        it.position
                    }
                updateStoneFieldItems.addAll(stonesOnField)

                moveItemsToTray.addAll(
                    gameState.moveHintToTray(items, positions)
                )
            } else if (stones.isEmpty()) {
                // Nothing in the tray changed, so the next iteration would rebuild the same chunk.
                break
            }
        }

        // damage equals the number of triples completed across both passes.
        gameState.remarkTriplesIfNeed(damage = matchesCount)
        host.postChange(
                ReviveChange(
                        moves = moveItemsToTray,
                        fieldStoneStates = updateStoneFieldItems,
                        trayStoneStates = removeStoneFromTray
                )
        )

        return true
    }

    /**
     * Compares by isStone with false before true, so non-stone items sort ahead of stones.
     * sortedWith is stable, so items that tie keep their tray order.
     */
    class StoneFirstComparator : Comparator<TrayItem> {
        override fun compare(lhs: TrayItem, rhs: TrayItem): Int {
            return compareValues(lhs.tile.isStone, rhs.tile.isStone)
        }
    }
}
