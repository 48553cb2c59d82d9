/*
 * Returns counters with the level's game-mode entry replaced by this level's id and a new
 * impression count.
 */
package app.idle

import app.levels.Level
import app.levels.getGameMode
import app.progress.GameModeCounters
import app.progress.LevelStats
import app.progress.copy

class ImpressionCounterLambda(private val level: Level) {
    suspend operator fun invoke(dbCounters: GameModeCounters): GameModeCounters {
        return dbCounters.copy {
            val gameMode = level.season.getGameMode().id

            val stats = countersByGameMode[gameMode]

            val counter = when {
                stats == null -> 0
                // A stored level 5 with 2 impressions becomes 3; a missing entry or a different
                // level stores 0 for this level.
                stats.levelId != level.id -> 0
                else -> stats.impressions + 1
            }
            countersByGameMode.put(
                    gameMode,
                    LevelStats.newBuilder().setLevelId(level.id).setImpressions(counter).build()
            )
        }
    }
}
