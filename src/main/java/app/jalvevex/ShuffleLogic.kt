/*
 * Drives the automatic tile shuffle, one game step at a time. Each step counts toward the
 * threshold of the current ShuffleStage; reaching it moves to the next stage and resets the count.
 * Entering the selection stage marks random unmarked tiles with a shared TileShuffleState. While
 * that stage holds, the remaining steps on the marked tiles are refreshed. Leaving it moves the
 * marked tiles among their own positions and clears the marks. Every step first posts the new
 * ShuffleInfo, then any mark or shuffle change.
 */
package app.jalvevex

import app.game.model.JalveVexStateChange
import app.game.model.CellState
import app.game.model.FieldItem
import app.game.model.GameController
import app.game.model.GameState
import app.game.model.MarkTilesForJalveVexChange
import app.game.model.ShuffleChange
import app.game.model.ShuffleType
import app.game.model.ShuffleItemTransition
import app.game.model.ShuffleStage
import com.jalralix.threetiles.game.vm.state.ShuffleInfo
import com.jalralix.threetiles.game.vm.state.TileShuffleState
import java.util.LinkedList
import java.util.Random
import timber.log.Timber
import utils.random

/**
 * Counts an auto shuffle step and moves the shuffle state on when enough steps are done.
 * Entering [ShuffleStage.TILES_POSITIONS_SELECTED] marks random tiles for shuffle,
 * returning to [ShuffleStage.READY_TO_TILES_SELECTION] shuffles the marked tiles.
 */
internal fun GameState.jalveVexStepDone(host: GameController.HandlerContext) {
    // Without a shuffleRule, the step is not counted at all.
    shuffleRule?.let { shuffleRule ->
        val prevState = shuffleInfo.shuffleState
        var newStepsDone = shuffleInfo.stepsDone + 1

        val stepsLeft = when (shuffleInfo.shuffleState) {
            ShuffleStage.READY_TO_TILES_SELECTION -> shuffleRule.stepsToTilesSelection
            ShuffleStage.TILES_POSITIONS_SELECTED -> shuffleRule.stepsToShuffle
        }

        var newShuffleState = shuffleInfo.shuffleState

        // Example: stepsToTilesSelection 3 and stepsDone 2 give newStepsDone 3, so the stage
        // advances.
        if (newStepsDone >= stepsLeft) {
            newShuffleState = newShuffleState.nextState
        }

        // A new stage starts counting from zero, so the next threshold is measured from this step.
        if (prevState!=newShuffleState) {
            //reset steps on state change
            newStepsDone = 0
        }

        Timber.Forest.d("Update shuffle state to $newShuffleState, set stepsDone to $newStepsDone")

        shuffleInfo = ShuffleInfo(
            stepsDone = newStepsDone,
            shuffleState = newShuffleState
        )
        host.postChange(JalveVexStateChange(shuffleInfo))

        Timber.Forest.d(
            "handleNewShuffleState: " +
                    "prev - $prevState, " +
                    "current - $newShuffleState, " +
                    "stepsDone - $newStepsDone"
        )

        // Marked tiles are collected in layer, column and cell order, then paired by index with a
        // shuffled copy of the same list, so the tiles only swap among the positions they already
        // hold.
        if (newShuffleState == ShuffleStage.READY_TO_TILES_SELECTION
            && prevState == ShuffleStage.TILES_POSITIONS_SELECTED
        ) {
            val originalOrder = LinkedList<FieldItem>()
            val shuffledOrder = LinkedList<FieldItem>()
            field.layers.forEach { layer ->
                layer.columns.forEach { column ->
                    column
                        .filterNotNull()
                        .forEach { item ->
                            val stateInField = item.tile.shuffleState
                            if (stateInField != null) {
                                originalOrder += item
                                shuffledOrder += item
                            }
                        }
                }
            }

            shuffleList(shuffledOrder)

            // Original item i goes to the position of shuffled item i.
            val mapping = LinkedHashMap<FieldItem, FieldItem>()
            originalOrder.forEachIndexed { index, item ->
                mapping[item] = shuffledOrder[index]
            }

            val changes = mapping.mapTo(LinkedList<ShuffleItemTransition>()) { (fromItem, toItem) ->
                val toPosition = toItem.position
                val fromPosition = fromItem.position
                // The clickable state belongs to the target position. For example, if clickable A
                // moves onto non-clickable B's spot, A becomes non-clickable and B, moved to A's
                // spot, becomes clickable.
                val clickable = toItem.state == CellState.Clickable

                ShuffleItemTransition(
                    from = fromPosition,
                    to = toPosition,
                    isClickable = clickable
                )
            }

            // Items are looked up by their from position in fieldMap, which is built before any
            // field.set in the loop below runs.
            val fieldMap = field.toMap()

            changes.forEach { change ->
                val fieldItem = fieldMap[change.from]
                if (fieldItem != null) {
                    fieldItem.state =
                        if (change.isClickable) CellState.Clickable else CellState.NotClickable
                    fieldItem.position = change.to
                    fieldItem.tile.shuffleState = null
                    field.set(change.to, fieldItem)
                }
            }

            // Marks on tray tiles are cleared too, so no tile keeps a shuffle state after the
            // shuffle.
            tray.forEach { trayItem ->
                trayItem.tile.shuffleState = null
            }

            Timber.Forest.d("post ShuffleChange")
            host.postChange(ShuffleChange(changes, ShuffleType.AUTO_SHUFFLE))
        }
        if (newShuffleState == ShuffleStage.TILES_POSITIONS_SELECTED
            && prevState == ShuffleStage.READY_TO_TILES_SELECTION
        ) {
            this.shuffleRule?.let { rule ->
                if (rule.tilesToShuffleCount > 0) {
                    // Only tiles not yet marked are candidates. random picks
                    // rule.tilesToShuffleCount of them, and the first element of each pair is what
                    // the change reports.
                    val itemsToShuffle = field
                        .toList()
                        .filter { it.second.tile.shuffleState == null }
                        .random(rule.tilesToShuffleCount)

                    // A single TileShuffleState instance is given to every chosen tile, starting
                    // with the full stepsToShuffle remaining.
                    val newState = TileShuffleState(
                        remainingStepsToShuffle = rule.stepsToShuffle,
                        requiredStepsToShuffle = rule.stepsToShuffle
                    )

                    itemsToShuffle.forEach { (_, itemToShuffle) ->
                        itemToShuffle.tile.shuffleState = newState
                    }
                    Timber.Forest.d("post MarkTilesForJalveVexChange newState - $newState")
                    host.postChange(MarkTilesForJalveVexChange(itemsToShuffle.map { it.first }, newState))
                }
            }
        }

        if (newShuffleState == ShuffleStage.TILES_POSITIONS_SELECTED
            && prevState == ShuffleStage.TILES_POSITIONS_SELECTED
        ) {
            // Example: stepsToShuffle 5 and newStepsDone 2 leave 3 remaining steps, shown on every
            // marked tile.
            val newLeftStepsToShuffle = shuffleRule.stepsToShuffle - newStepsDone
            val itemsToShuffle = field.toList().filter {
                it.second.tile.shuffleState != null
            }

            val newState = TileShuffleState(
                remainingStepsToShuffle = newLeftStepsToShuffle,
                requiredStepsToShuffle = shuffleRule.stepsToShuffle
            )

            itemsToShuffle.forEach { (_, itemToShuffle) ->
                itemToShuffle.tile.shuffleState = newState
            }
            Timber.Forest.d("post MarkTilesForJalveVexChange newState - $newState")
            host.postChange(MarkTilesForJalveVexChange(itemsToShuffle.map { it.first }, newState))
        }

    }
}

/**
 * Shuffles the list in place, walking i from the last index down to 1 and drawing j from 0..i. For
 * a list of 3, i = 2 draws j from 0..2, then i = 1 draws j from 0..1. Lists of size 0 or 1 are
 * left unchanged.
 */
fun <T> shuffleList(list: MutableList<T>) {
    val random = Random()

    for (i in list.size - 1 downTo 1) {
        val j = random.nextInt(i + 1)

        if (i != j) {
            val tmp = list[i]
            list[i] = list[j]
            list[j] = tmp
        } else {
            // the drawn index is the current one: swap with the first element instead
            val tmp = list[i]
            list[i] = list[0]
            list[0] = tmp
        }
    }
}
