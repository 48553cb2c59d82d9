/*
 * Gives a hint: chooseTileAndCountForHint picks a partial same-type tray group plus the tray's
 * jokers, findPositionsForHint finds field tiles that complete a triple of three, and
 * moveHintToTray moves them into the tray under one new tripleId; pickRandomGroup serves a hint
 * list with no non-joker.
 */
package app.jalvevex

import app.game.model.FieldItem
import app.game.model.GameState
import app.game.model.MoveToTrayChange
import app.game.model.TrayItem
import app.game.model.TrayItemState
import com.jalralix.threetiles.content.data.TilePosition
import tiles.isJoker

// choose tile type and count for hint
internal fun GameState.chooseTileAndCountForHint(algorithm: HintSearchAlgorithm): List<TrayItem> {
    if (tray.isEmpty()) return emptyList()

    // Groups keep the order in which their type first appears in the tray, which firstOrNull
    // relies on.
    val allGroups = tray.asSequence()
        .filter { !it.tile.isJoker }
        .filter { it.state != TrayItemState.Disappearing }
        .groupBy { it.tile.type }

    val chosen: List<TrayItem> = when (algorithm) {
        // MaxGroup takes the largest group, the first one on ties; with no non-joker groups only
        // the jokers are returned.
        HintSearchAlgorithm.MaxGroup -> allGroups.map { it.value }.maxByOrNull { it.size }.orEmpty()
        else -> allGroups.map { it.value }.firstOrNull().orEmpty()
    }

    // Add jokers from tray to hint triple
    val jokersAtEnd = tray.asSequence()
        .filter { it.state != TrayItemState.Disappearing }
        .filter { it.tile.isJoker }
        .toList()

    return chosen + jokersAtEnd
}

internal fun GameState.findPositionsForHint(
    incompleteTriple: List<TrayItem>,
    excludeSelfFromCover: Boolean = false
): List<TilePosition> {
    val allFieldTiles = field.toList()
    // Tiles still needed, so one tile plus one joker gives 1.
    val count = 3 - incompleteTriple.size

    // Take the last field tiles of the same type as the first non-joker hint tile
    if (incompleteTriple.any { !it.tile.isJoker }) {
        val firstNonJoker = incompleteTriple.first { !it.tile.isJoker }
        // Matching tiles that come last in field order are taken; fewer matches than count returns
        // them all.
        return allFieldTiles.asSequence()
            .filter { (_, item) ->
                item.tile.type == firstNonJoker.tile.type && (!excludeSelfFromCover || item.unlocked)
            }
            .toList()
            .takeLast(count)
            .map { it.first }
    }

    // Otherwise take a random group of tiles of the same type
    val groupOf3Available =
        pickRandomGroup(allFieldTiles, excludeSelfFromCover, count, incompleteTriple) { item ->
            item.second.unlocked
        }
            ?: pickRandomGroup(allFieldTiles, excludeSelfFromCover, count, incompleteTriple) { item ->
                !item.second.unlocked
            }
    // Null after trying unlocked groups, then locked ones, means no type has enough tiles, so no
    // hint positions are returned.
    if (groupOf3Available == null) {
        return emptyList()
    }
    return groupOf3Available.takeLast(count).map { it.first }
}

/**
 * With findPositionsForHint's count, the threshold is three tiles of one type; null when no group
 * qualifies.
 */
internal fun pickRandomGroup(
    allTiles: List<Pair<TilePosition, FieldItem>>,
    excludeSelfFromCover: Boolean,
    count: Int,
    incompleteTriple: List<TrayItem>,
    selector: (Pair<TilePosition, FieldItem>) -> Boolean
) = allTiles
    .asSequence()
    .filter { (_, item) ->
        !excludeSelfFromCover || item.unlocked
    }
    .filter(selector)
    .groupBy { it.second.tile.type }
    .values
    .filter { it.count() >= incompleteTriple.count() + count }
    .randomOrNull()

// Moves hint tiles from the field to the tray and returns the resulting changes
internal fun GameState.moveHintToTray(
    incompleteTriple: List<TrayItem>,
    positions: List<TilePosition>
): List<MoveToTrayChange> {
    val hintTripleId = generateTripleId()

    // Update hint tripleId
    incompleteTriple.forEach {
        it.tripleId = hintTripleId
    }

    // Remove and add hint tiles
    val tilesToAdd = ArrayList<FieldItem>()
    // Empty positions add nothing, so movedItems can be shorter than positions.
    positions.forEach { pos ->
        val fieldItem = field[pos]
        field[pos] = null
        fieldItem?.let {
            tilesToAdd.add(it)
        }
    }

    val movedItems = tilesToAdd
        .map { item ->
            newTrayItem(item.tile).apply {
                this.state = TrayItemState.Moving
                this.tripleId = hintTripleId
            }
        }

    // Add tiles for triple in correct order
    if (positions.size != 3) {
        // A partial triple gets its tiles right after the last tray copy of its last non-joker, or
        // its last item if all are jokers; an absent id gives index -1, so they go first.
        val lastNonJokerIncompleteTile =
            incompleteTriple.findLast { !it.tile.isJoker } ?: incompleteTriple.last()
        tray.addAll(tray.indexOfLast { lastNonJokerIncompleteTile.id == it.id } + 1, movedItems)
    } else {
        tray.addAll(movedItems)
    }

    // Each change holds the emptied position, the id of the tray item just before the moved one
    // (null at the tray start), and the field's unlocked-below result.
    return movedItems.mapIndexed { i, item ->
        val fieldTile = tilesToAdd[i]
        val prevTile = tray.getOrNull(tray.indexOfLast { it.id == item.id } - 1)
        MoveToTrayChange(
            fieldTile.position,
            prevTile?.id,
            item.id,
            field.markUnlockedTilesBelow(fieldTile.position)
        )
    }
}
