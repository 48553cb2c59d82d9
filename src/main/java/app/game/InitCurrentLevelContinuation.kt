/*
 * Sets up the saved level position the first time it is needed. It reads level counts from the
 * manager's repository and the last completed index from its progress prefs, then picks a current
 * level index and a finished regular levels count. It writes both back, along with a repeat-mode
 * flag. Once a current index of zero or more is stored, run does nothing.
 */
package app.game

import app.levels.Season
import app.levels.SeasonType
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager

/**
 * Инициализирует текущий уровень и счётчики прогресса в [LevelProgressManager],
 * если индекс текущего уровня ещё не сохранён.
 */
internal class InitCurrentLevelContinuation(
    private val manager: LevelProgressManager,
) {

    internal suspend fun run() {
        val currentLevelIndexPref = manager.progressPrefs.getCurrentLevelIndex()
        // A stored index of zero or more means the position already exists, so it is never
        // overwritten.
        if (currentLevelIndexPref.get() >= 0) return

        val lastCompleteLevelPref = manager.progressPrefs.getLastCompleteLevelIndex()
        val lastCompleteIndex = lastCompleteLevelPref.get()

        val levelsCount = manager.levelRepository.getLevelsCount(SeasonType.Regular)
        val completeLevelsCount = manager.levelRepository.getCompleteRegularLevelsCount()

        val currentLevelIndex: Int
        val finishedRegularLevelsCount: Int

        if (levelsCount == 0) {
            currentLevelIndex = 0
            finishedRegularLevelsCount = 0
        } else if (lastCompleteIndex < 0) {
            val firstIncomplete = manager.levelRepository.getFirstIncompleteRegularLevel()
            currentLevelIndex = if (firstIncomplete != null) {
                firstIncomplete.index
            } else {
                manager.chooseRandomLevelIndex(intArrayOf())
            }
            // With no completed index stored, the number of finished levels is taken to equal the
            // chosen index.
            finishedRegularLevelsCount = currentLevelIndex
        } else {
            // После последнего обычного уровня продолжаем с позиции, равной числу уровней первого сезона
            val season1StartIndex = manager.levelRepository.getLevelsCountInSeasonSuspend(Season.Season1)
            currentLevelIndex = when {
                lastCompleteIndex < levelsCount - 1 -> lastCompleteIndex + 1
                else -> season1StartIndex
            }
            finishedRegularLevelsCount = if (completeLevelsCount >= levelsCount) {
                // Example: 10 levels, 4 in season 1 and last complete index 9 give current index
                // 4; with all 10 complete, the finished count is 10 + 4 - 4 = 10.
                levelsCount + currentLevelIndex - season1StartIndex
            } else {
                currentLevelIndex
            }
        }

        // Prefs are written only after a branch has fixed both values.
        currentLevelIndexPref.set(currentLevelIndex)
        manager.progressPrefs.getFinishedRegularLevelsCount().set(finishedRegularLevelsCount)
        // Режим повтора включается, когда пройдены все обычные уровни
        manager.progressPrefs.isLevelsInRepeatMode().set(
            completeLevelsCount > 0 && completeLevelsCount >= levelsCount
        )
    }
}
