/*
 * Decides whether an idle event may be shown: a level is needed, presenting allowed, no popup
 * running, and the stored impression count below the per-level limit.
 */
package app.idle

import app.levels.Level
import app.levels.getGameMode
import app.progress.GameModeCounters
import com.jalralix.threetiles.game.vm.idle.InGameIdleConfig

class ImpressionConditionsCombiner(private val config: InGameIdleConfig) {

    suspend operator fun invoke(
        level: Level?,
        canPresent: Boolean,
        popupInProgress: Boolean,
        dbCounters: GameModeCounters,
        emission: Unit
    ): Boolean {
        val impressions = if (level != null) {
            val gameMode = level.season.getGameMode().id

            // Counts are kept per game mode, holding one level at a time.
            val stats = dbCounters.countersByGameModeMap[gameMode]

            when {
                stats == null -> 0
                // An entry left from another level is stale and reads as 0; e.g. stored level 4
                // with 7 impressions against level 5 gives 0.
                stats.levelId != level.id -> 0
                else -> stats.impressions
            }
        } else {
            0
        }

        // No configured limit means unlimited impressions.
        val impressionLimit = config.eventsPerLevelLimit ?: Int.MAX_VALUE

        val isConditionMet = level != null
                && canPresent
                && !popupInProgress
                && impressions < impressionLimit
        return isConditionMet
    }
}
