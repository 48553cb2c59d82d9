/*
 * Picks a random regular level index outside excludedIndexes, and returns 0 when none are left or
 * the repository has none.
 */
package app.game

import com.jalralix.threetiles.game.vm.tools.LevelProgressManager

internal class RandomLevelIndexJob(
    private val manager: LevelProgressManager,
    private val excludedIndexes: IntArray
) {
    suspend fun chooseRandomLevelIndex(): Int {
        return manager
            .levelRepository
            .getRegularLevelIndexes()
            .filter { it !in excludedIndexes }
            .randomOrNull() ?: 0
    }
}
