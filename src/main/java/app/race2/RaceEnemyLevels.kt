/*
 * Draws up to ten random per-level durations in milliseconds from a game speed's minute range.
 */
package app.race2

import com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal fun generateRaceEnemyLevelIntervals(
    enemyLevelsCount: Int,
    gameSpeed: ValraNorConfig.Enemy.GameSpeed,
): List<Long> {
    return (0..<10.coerceAtMost(enemyLevelsCount)).map {
        // The +1 makes the maximum reachable; min above max makes nextLong throw; anything under
        // 5000 ms becomes 5000.
        Random.nextLong(
            from = gameSpeed.minMinutesForLevel.toDuration(DurationUnit.MINUTES).inWholeMilliseconds,
            until = gameSpeed.maxMinutesForLevel.toDuration(DurationUnit.MINUTES).inWholeMilliseconds + 1,
        ).coerceAtLeast(5_000L)
    }
}
