/*
 * Reacts to a tray animation sync by advancing each tray item's state, then, once no item is
 * opening up, collapsing every fully idle, stone-free triple. When a triple holds one or two
 * jokers, tiles of the same type are pulled from the field to fill the gaps, taking the
 * highest-scoring cells first. If too few are found, stones tied to that triple are marked opening
 * and listed for removal from the tray. Each collapse is posted after the damaged stones it opens,
 * followed by tray reordering and the win, loss and stone checks.
 */
package app.gameplay.handlers

import app.jalvevex.checkIsGameSucceed
import app.game.model.CellState
import app.game.model.CollapseTilesChange
import app.game.model.FieldItem
import app.game.model.FinishGameChange
import app.game.model.GameEvent
import app.game.model.OpenSecretChange
import app.game.model.OpenStonesChange
import app.game.model.TraySyncEvent
import app.game.model.TrayItemState
import app.game.model.TrayItemStoneAnimationChange
import com.jalralix.threetiles.content.data.TilePosition
import game.rules.checkIfStoneForceRemoveNeeded
import game.rules.isDamaged
import game.rules.isDestroyed
import game.rules.reorderTrayIfRequired
import java.util.LinkedList
import javax.inject.Inject
import tiles.TileCategory
import tiles.isJoker
import tiles.isRegular
import tiles.isSecret
import tiles.isStone

/**
 * Syncs tray item states with their animations, opens secret tiles,
 * collapses matched triples and checks whether the game is over.
 */
class TrayUpdateHandler @Inject constructor() : EventHandler() {
    /**
     * Returns false only when no game state is present; every path past that returns true.
     */
    override fun handle(ev: GameEvent): Boolean {
        val gameState = gameState ?: return false
        // Unchecked cast, so an event of any other type throws ClassCastException.
        val event = ev as TraySyncEvent

        // Collapsing items are skipped, so a sync never pulls a collapsing item back to Idle or
        // Moving.
        gameState.tray
            .filter { item -> item.state != TrayItemState.Collapsing }
            .forEach { item ->
                val syncedState = event.isTrayItemAnimating[item.id] ?: return@forEach
                val idle = TrayItemState.Idle
                item.state = when {
                    syncedState && item.state == idle -> TrayItemState.Moving  // transitioning from Idle -> Moving
                    !syncedState && item.state != idle -> idle  // transitioning back to Idle
                    else -> item.state  // no change otherwise
                }
            }

        // A secret that has settled becomes a regular tile in the OpeningUp state, which blocks
        // the matching step below for this call.
        gameState.tray.forEach tray@{ item ->
            if (item.tile.category == TileCategory.Secret && item.state == TrayItemState.Idle) {
                item.state = TrayItemState.OpeningUp
                item.tile.category = TileCategory.Regular
                host.postChange(OpenSecretChange(item.id))
            }
        }

        /* Don't process tray rules while tiles are opening up */
        if (gameState.tray.none { it.state == TrayItemState.OpeningUp }) {
            /* Process tray tiles matching */
            val trayItems = gameState.tray.asSequence()
                .filter { it.tripleId != null }.groupBy { it.tripleId }
                .filter { (_, items) ->
                    items.none { it.state != TrayItemState.Idle }
                }
                .filter { (_, items) -> items.none { it.tile.isStone } }
                .values
            // trayItems holds one list per non-null tripleId whose members are all Idle and none
            // of them stones; any other group waits for a later sync.
            val collapseChanges = mutableListOf<CollapseTilesChange>()
            trayItems.forEach { variant ->
                for (item in variant) {
                    // Collapsing keeps these items out of the state sync and out of later
                    // matching, since they are no longer Idle.
                    item.state = TrayItemState.Collapsing
                    gameState.history.removeAll { it.trayItemId == item.id } // remove item from history
                }

                val ids = variant.map { it.id }

                // Gap count to fill from the field: null for no jokers or an all-joker triple, so
                // nothing is pulled; for example, one joker with two regular tiles gives 1.
                var fillerHoles = variant.count { it.tile.isJoker }.takeIf { it != 0 && it != 3 }
                // Null when there are no gaps or the triple has no regular tile to take the type
                // from; otherwise these are the field cells actually cleared, which can be fewer
                // than the gaps.
                val fillerCoords = fillerHoles
                    ?.let { variant.firstOrNull { it.tile.isRegular } }
                    ?.let { it.tile }
                    ?.let { fillerTile ->
                        val candidateCoords = gameState.field
                            .toList()
                            .filter { (_, value) ->
                                value.tile.type == fillerTile.type
                            }
                        // Score per candidate is (layer + 1) * 100, minus 10000 for a stone, minus
                        // 10 for a secret, plus 1 if clickable; for example, a clickable regular
                        // tile on layer 2 scores 301, an unclickable secret there scores 290, and
                        // a stone there about -9700. Sorting descending and grouping into a
                        // LinkedHashMap keeps the highest-score groups first.
                        val sortedCoords = candidateCoords
                            .map {
                                val layer = it.first.layer + 1
                                val isSecret = it.second.tile.isSecret
                                val state = it.second.state == CellState.Clickable

                                (layer * 100) + (when (it.second.tile.isStone) {
                                    true -> -10000
                                    else -> 0
                                }) - (if (isSecret) 10 else 0) + (if (state) 1 else 0) to it
                            }.sortedWith(DescendingPairComparator<Pair<TilePosition, FieldItem>>())
                            .groupByTo(
                                LinkedHashMap<Int, MutableList<Pair<TilePosition, FieldItem>>>(),
                                { it.first },
                                { it.second }
                            )
                        val selectedCoords = LinkedList<TilePosition>()
                        // Groups are drained from the highest score down, with random picks inside
                        // a group; an emptied group yields nothing, so the next group supplies the
                        // rest.
                        sortedCoords.forEach { (_, coords) ->
                            val needed = fillerHoles - selectedCoords.size
                            // Once enough cells are picked, lower groups are left untouched.
                            if (selectedCoords.size < fillerHoles) {
                                repeat(needed) {
                                    coords.randomOrNull()?.let {
                                        val coord = it.first
                                        // Dropping the picked position from the group prevents the
                                        // same cell being chosen twice.
                                        coords.removeAll { it.first == coord }
                                        // The cell is emptied right away, before the collapse
                                        // change is posted.
                                        gameState.field[coord] = null
                                        selectedCoords.add(coord)
                                    }
                                }
                            }
                        }
                        selectedCoords
                    }

                val jokerCount = variant.count { it.tile.isJoker }
                // Applies when jokers are present but the field could not supply one tile per
                // joker, including when fillerCoords is null; for example, two jokers with only
                // one matching field tile. An all-joker triple has no non-joker item, so it yields
                // null.
                val jokerFillerStones: List<TrayItemStoneAnimationChange>? =
                    if (fillerCoords?.size != jokerCount && jokerCount != 0) {
                        variant.firstOrNull { !it.tile.isJoker }
                            ?.tripleId
                            ?.let { tripleId ->
                                val jokerStones = gameState.tray.filter {
                                    // Stones whose jokerTripleId points at this triple stand in
                                    // for the missing tiles.
                                    it.tile.stoneState?.jokerTripleId == tripleId
                                }
                                for (item in jokerStones) {
                                    // Marked OpeningUp, these stones block matching on following
                                    // syncs until an animation sync returns them to Idle.
                                    item.state = TrayItemState.OpeningUp
                                }
                                jokerStones.mapNotNull { item ->
                                    item.tile.stoneState?.let { stoneState ->
                                        TrayItemStoneAnimationChange(
                                            trayItemId = item.id,
                                            stoneState = stoneState.copy(
                                                // fill receivedDamage
                                                // to signal animation properly
                                                receivedDamage = stoneState.damageToOpen
                                            )
                                        )
                                    }
                                }
                            }
                    } else null
                // toRemove and toUnlock are null when no field tiles were pulled; toUnlock
                // concatenates what unlockTilesSelector returns for each cleared cell, skipping
                // null results.
                collapseChanges.add(
                    CollapseTilesChange(
                        ids = ids,
                        jokersCount = variant.count { it.tile.isJoker },
                        toRemove = fillerCoords,
                        toUnlock = fillerCoords
                            ?.asSequence()
                            ?.mapNotNull(unlockTilesSelector(gameState))
                            ?.flatten()
                            ?.toList(),
                        toRemoveFromTray = jokerFillerStones
                    )
                )
            }
            // For each collapse, damaged idle stones not tied to a joker triple are opened and
            // posted before the collapse itself. Stones handled on one pass become OpeningUp, so
            // later passes never pick them again.
            collapseChanges.forEach { change ->
                // Process stones
                val stones = gameState.tray.filter {
                    val state = it.tile.stoneState
                    it.tile.isStone &&
                            state?.isDamaged == true &&
                            it.state == TrayItemState.Idle &&
                            state?.jokerTripleId == null
                }
                // open damaged stones
                val stoneAnimation = mutableListOf<TrayItemStoneAnimationChange>()
                // Each stone is located again by id so the steps below read and update its tray
                // entry.
                stones.map { tile -> gameState.tray.indexOfFirst { it.id == tile.id } }
                    .forEach { index ->
                        val stone = gameState.tray[index].tile.stoneState

                        // Animate damage
                        if (stone != null) {
                            // The animation carries the stone state as it is before any conversion
                            // below.
                            stoneAnimation.add(
                                TrayItemStoneAnimationChange(
                                    trayItemId = gameState.tray[index].id,
                                    stoneState = stone
                                ),
                            )
                            // Drop the stone's entries from the history
                            val history = gameState.history
                            val targetItemId = gameState.tray[index].id
                            // Removing the stone's history entries mirrors what a collapse does
                            // for matched items.
                            history.removeAll { it.trayItemId == targetItemId }
                        }

                        // Destroyed stones turn into regular tiles
                        if (stone?.isDestroyed == true) {
                            // A destroyed stone loses its stone state and becomes Regular, so it
                            // can take part in later matches.
                            gameState.tray[index].tile.apply {
                                stoneState = null
                                category = TileCategory.Regular
                            }
                        }
                        // Every damaged stone picked here becomes OpeningUp, destroyed or not.
                        gameState.tray[index].state = TrayItemState.OpeningUp
                    }
                // OpenStonesChange is posted only when at least one stone had a state, and always
                // ahead of its collapse change.
                if (!stoneAnimation.isNullOrEmpty()) {
                    host.postChange(
                        OpenStonesChange(stoneAnimation)
                    )
                }
                host.postChange(change)
            }
        }

        // Runs on every call that has a game state, even when matching was skipped because items
        // were opening.
        gameState.reorderTrayIfRequired(host)

        // Check if game is over
        if (!gameState.isGameFinished && gameState.tray.size >= gameState.trayCapacity) {
            // The tray is full: the game is lost unless some item
            // in it is not idle yet.
            if (gameState.tray.asReversed()
                    .any { it.state != TrayItemState.Idle }
            ) {
                // Deferred path: only the success and stone checks run before the call ends.
                gameState.checkIsGameSucceed(
                    host = host,
                    oncePerMove = false
                )
                gameState.checkIfStoneForceRemoveNeeded(host)
                return true
            }
            // Set before posting, so later calls skip this loss check.
            gameState.isGameFinished = true

            host.postChange(
                FinishGameChange(isSuccess = false)
            )
        }
        // Reached when the tray is below capacity, the game was already finished, or a loss was
        // just posted.
        gameState.checkIsGameSucceed(host, oncePerMove = false)
        gameState.checkIfStoneForceRemoveNeeded(host)
        return true
    }
}
