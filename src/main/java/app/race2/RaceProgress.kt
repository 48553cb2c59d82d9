/*
 * Simulates opponents finishing levels at per-level intervals that repeat cyclically. The
 * victory-time functions add the smallest sum of the first targetLevels intervals to startTime.
 * withComputedProgress repeatedly advances whichever opponent's next level comes soonest, until
 * endTime or targetLevels is reached.
 */
package app.race2

import app.progress.PlayerProfile
import valranor.ValraNorEnemy
import valranor.toExternal

// Earliest time at which any enemy would finish targetLevels levels.
internal fun List<ValraNorEnemy>.computeVictoryTime(startTime: Long, targetLevels: Int): Long {
    // Intervals [10, 20] with targetLevels 3 sum to 10+20+10 = 40; an empty list makes min()
    // throw.
    return asSequence().map { enemy ->
        (0 until targetLevels).sumOf { level -> enemy.levelIntervals[level % enemy.levelIntervals.size] }
    }.min() + startTime
}

// Earliest time at which any enemy would finish targetLevels levels.
internal fun List<PlayerProfile>.computeVictoryTimeProto(startTime: Long, targetLevels: Int): Long {
    return asSequence().map { profile ->
        (0 until targetLevels).sumOf { level ->
            profile.levelIntervalsList[level % profile.levelIntervalsList.size]
        }
    }.min() + startTime
}

internal fun List<PlayerProfile>.withComputedProgress(
    startTime: Long,
    endTime: Long,
    targetLevels: Int,
): List<ValraNorEnemy> {
    val players = this.map {
        // Every enemy starts with zero finished levels, its first level due one interval after
        // startTime.
        it.toExternal(finishedLevels = 0, nextLevelAt = (it.levelIntervalsList.first()) + startTime)
    }.toMutableList()

    var currentTicks = startTime
    var maxFinishedLevels = 0

    while (currentTicks <= endTime && maxFinishedLevels < targetLevels) {
        // Advance to the player that reaches its next level first.
        val nextPlayer = players.minBy { it.nextLevelAt!! }
        currentTicks = nextPlayer.nextLevelAt!!

        // Stops without counting a level that would finish after endTime.
        if (nextPlayer.nextLevelAt > endTime) break

        val updatedFinishedLevels = nextPlayer.finishedLevels + 1
        // Indexing by the new finished count modulo size picks the next level's interval, wrapping
        // around.
        val updatedNextLevelAt = currentTicks + nextPlayer
            .levelIntervals[updatedFinishedLevels % nextPlayer.levelIntervals.size]

        val updatedPlayer = nextPlayer.copy(
            finishedLevels = updatedFinishedLevels,
            nextLevelAt = updatedNextLevelAt,
        )

        maxFinishedLevels = maxOf(maxFinishedLevels, updatedPlayer.finishedLevels)
        players[players.indexOf(nextPlayer)] = updatedPlayer
    }

    return players
}
