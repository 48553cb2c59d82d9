/*
 * Returns a copy of the given game-mode counters in which the configured mode key now holds fresh
 * stats for the given level.
 */
package app.idle

import app.levels.Level
import app.progress.CountersDsl
import app.progress.GameModeCounters
import app.progress.LevelStats

class CountersUpdater(
    private val gameModeKey: String,
    private val level: Level
) {
    suspend operator fun invoke(input: GameModeCounters): GameModeCounters {
        val output = CountersDsl._create(input.toBuilder())

        val newStats = LevelStats.newBuilder()
            .setLevelId(level.id)
            .setImpressions(0)
            .build()

        // put replaces any stats already under this key, so earlier impressions for that mode are
        // reset to zero.
        output.apply { countersByGameMode.put(gameModeKey, newStats) }

        return output._build()
    }
}
