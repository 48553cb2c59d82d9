/*
 * Sends level-progress analytics read from the level repository: per-level and whole-event
 * completion for a TLE category, plus the total number of completed levels.
 */
package app.analytics2

import analytics.events.trackLevelsPassedCount
import analytics.events.trackTleCompleted
import analytics.events.trackTleLevelCompleted
import app.analytics.AnalyticsTracker
import app.chest.TleInfo
import app.data.LevelRepository
import app.levels.Level

fun AnalyticsTracker.trackCheckPointsTleEvents(
    levelRepository: LevelRepository,
    level: Level,
    tleInfo: TleInfo
) {
    val index = levelRepository.getTleLevelsCompletedCount(tleInfo.type.category)
    val tleCompletedCount = levelRepository.getTleCompletedCount(tleInfo.type.category)
    // The level index is zero-based, so with levelsCount 10 the level at index 9 completes the
    // event.
    val isTleCompleted = level.index + 1 == tleInfo.settings.levelsCount
    trackTleLevelCompleted(index, tleInfo.type.category)
    // The completed count was read before this check, so it reflects the repository at call time.
    if (isTleCompleted) {
        trackTleCompleted(tleCompletedCount, tleInfo.type.category)
    }
}

fun AnalyticsTracker.trackLevelsCompleteCount(levelRepository: LevelRepository) {
    trackLevelsPassedCount(levelRepository.getTotalCompleteLevelsCount())
}
