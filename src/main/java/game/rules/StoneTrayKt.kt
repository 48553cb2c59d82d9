/*
 * Runs tray rules for stone tiles and tray order, and each pass acts only once every tray item is
 * Idle. When the hint search finds no move left, the force-remove pass strips stone status from
 * tray and field stones and posts one OpenStonesChange. The damage pass re-marks triples for the
 * stones it breaks. The reorder pass moves matching regular tiles next to each other and posts the
 * new id order.
 */
package game.rules

import app.jalvevex.remarkTriplesAfterStone
import app.jalvevex.chooseTileAndCountForHint
import app.jalvevex.findPositionsForHint
import app.game.model.GameController
import app.game.model.GameState
import app.game.model.OpenStonesChange
import app.game.model.ReorderTrayChange
import app.game.model.TrayItem
import app.game.model.TrayItemState
import app.game.model.TrayItemStoneAnimationChange
import com.jalralix.threetiles.content.tile.Tile
import tiles.TileCategory
import tiles.isStone

/**
 * Checks whether all tray stones need to be removed from tray
 */
internal fun GameState.checkIfStoneForceRemoveNeeded(host: GameController.HandlerContext) {
    // Nothing happens while any tray item is animating, so a later call must repeat the check once
    // the tray has settled.
    val isTrayStable = tray.all { it.state == TrayItemState.Idle }
    if (!isTrayStable) return

    val isStoneOnField = field.any { it.tile.isStone }
    // Despite its name, this is also true when only the field holds a stone.
    val isTrayHasStone = isStoneOnField || tray.any { it.tile.isStone }
    val isGameUnsolvable = isGameUnsolvable(host)

    // Removal goes ahead only for an unfinished game that has at least one stone and no hint move
    // left.
    if (isGameFinished || !isTrayHasStone || !isGameUnsolvable) return

    val trayStones: List<TrayItem> = tray.filter { it.tile.isStone }

    val trayAnimations = mutableListOf<TrayItemStoneAnimationChange>()
    val openedTrayStones = removeStonesFromTray(trayStones, trayAnimations)

    openedTrayStones.forEach { item ->
        remarkTriplesAfterStone(newItem = item)
    }

    // Every non-null field cell holding a stone becomes Regular in place, and only its position
    // goes into the change.
    val stoneFieldPositions = field.layers
        .flatMap { it.columns.flatten() }
        .filterNotNull()
        .filter { it.tile.isStone }
        .onEach { it.tile.category = TileCategory.Regular }
        .map { it.position }

    val openTrayStonesChange = OpenStonesChange(
        trayStoneStates = trayAnimations,
        fieldStoneStates = stoneFieldPositions,
        isForceRemove = true
    )
    host.postChange(openTrayStonesChange)
}

fun GameState.isGameUnsolvable(host: GameController.HandlerContext): Boolean {
    val algo = host.gameLogicSettings.hintSearchAlgorithm

    val tilesForDeadEndCheck = chooseTileAndCountForHint(algo)
    val positions = findPositionsForHint(tilesForDeadEndCheck)

    // A dead end means no positions, or fewer than three tiles and positions combined: one tile
    // plus one position gives 2, which is a dead end.
    val isDeadEnd = positions.isEmpty() || (positions.size + tilesForDeadEndCheck.size < 3)

    return isDeadEnd
}

/**
 * Checks whether there are any tile multiplets in the tray.
 * Returns true when tray items are stable.
 */
internal val GameState.isTrayStable: Boolean
    get() {
        var items = 0

        var previousTile: Tile? = null

        // Walks from the end of the tray and counts runs of equal tiles, so A, B, B, B returns
        // false when the third B is counted.
        tray.asReversed().forEach { trayItem ->
            // Need all animations to be finished.
            if (trayItem.state != TrayItemState.Idle) {
                return false
            }

            if (previousTile == trayItem.tile) {
                items += 1
                if (items >= 3) {
                    return false
                }
            } else {
                items = 1
                previousTile = trayItem.tile
            }
        }

        return true
    }

internal fun GameState.remarkTriplesIfNeed(damage: Int = 1) {
    val traySetStoneChange = tray
        .filter { it.tile.isStone }
        .filterNot { it.tile.stoneState?.isDestroyed ?: true }
        .map {
            // The damaged copy is written back onto the tile, so received 1 with damageToOpen 2
            // and damage 1 gives 2, and the filter below sees the stone as destroyed.
            it.tile.stoneState = it.tile.stoneState?.makeDamage(damage)
            it
        }
    val openTrayStones = traySetStoneChange.filter {
        it.tile.stoneState?.isDestroyed == true
    }

    openTrayStones.forEach { remarkTriplesAfterStone(it) }
}

internal fun GameState.reorderTrayIfRequired(host: GameController.HandlerContext) {
    val isAllItemsIdle = tray.all { it.state == TrayItemState.Idle }
    if (!isAllItemsIdle) return

    var swapped = false

    for (i in 0 until tray.size - 1) {
        val trayItem1 = tray[i]
        if (trayItem1.tile.category != TileCategory.Regular) continue
        if (trayItem1.tripleId != null) continue

        for (j in i + 1 until tray.size) {
            val trayItem2 = tray[j]
            if (trayItem2.tile.category != TileCategory.Regular) continue
            if (trayItem2.tripleId != null) continue

            // Moves the later match to sit right after the first one unless it already follows a
            // tile of the same type: A, B, A becomes A, A, B.
            if (trayItem1.tile.type == trayItem2.tile.type &&
                tray[j - 1].tile.type != trayItem2.tile.type
            ) {
                val extracted = tray.removeAt(j)
                tray.add(i + 1, extracted)

                swapped = true
            }
        }
    }

    // A change is posted only when at least one item was moved.
    if (swapped) {
        val reorderTrayChange = ReorderTrayChange(
            trayIds = tray.map { it.id }
        )

        host.postChange(reorderTrayChange)
    }
}
