/*
 * Handles a won level by marking it complete, updating onboarding, counters and analytics, then
 * scheduling a result screen chosen by game mode and TLE progress. It then presents the
 * level-completed campaign, waits for progressJob, records the finished level and collected tiles,
 * and saves.
 */
package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.gandalf.CampaignEvent
import analytics.events.trackLevelComplete
import analytics.events.trackTleLevelCompleted
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Job
import app.analytics2.trackCheckPointsTleEvents
import app.analytics2.trackLevelsCompleteCount
import app.ixnodor.paramsWithLevelNumber
import app.levels.Level
import app.levels.isTle
import app.onboarding.OnboardingEvent
import app.rx.delay

suspend fun GameViewModel.onGameWinCoroutine(
    level: Level,
    trackingFlag: Boolean,
    progressJob: Job,
    collectedTiles: Int
) {
    levelRepository.completeLevelWithId(level.id)
    if (!onboardingManager.isDone() && !level.isTle()) {
        onboardingManager.trigger(OnboardingEvent.LevelFinished)
    }

    // Null when no status is loaded or tleInfo returns none; the total-complete count below also
    // needs a current theme.
    val tleInfo = tleManager.status.value?.tleInfo(level.season)
    theme.value?.let { levelRepository.incrementTotalCompleteLevelsCount(level, tleInfo, it) }

    // Analytics
    analytics.trackLevelsCompleteCount(levelRepository)
    tleInfo?.let { analytics.trackCheckPointsTleEvents(levelRepository, level, it) }

    gandalfLevelTracker.onLevelWon(level)

    if (gameMode.isTle()) {

        analytics.trackTleLevelCompleted(level, trackingFlag, appScope, gandalfLevelTracker)

        // Without TLE info nothing further is done for this win
        val tle = tleInfo ?: return
        // Last level of the event: with levelsCount 10, index 9 gives 9 + 1 == 10, so the end
        // screen is shown instead of the done screen.
        if (level.index + 1 == tle.settings.levelsCount) {
            onClearedDisposable.delay(500L) {
                showTleEndScreen(tle)
            }
        } else if (tle.chestProvider.afterLevel(level.index) != null) {
            levelOpenedEventHelper.onTleLevelBonusShown()
            onClearedDisposable.delay(500L) {
                showTleBonusScreen(level)
            }
        } else {
            // With no current theme, no screen is scheduled.
            theme.value?.let { currentTheme ->
                onClearedDisposable.delay(500L) {
                    showLevelDoneScreen(currentTheme, tle, level)
                }
            }
        }

    } else {

        val points = pointsManager.points
        val levelSpentTime = levelTimeManager.getLevelSpentTime()
        analytics.trackLevelComplete(level.index, points)

        val levelState = metaStateManager.getState().value
        // A missing state counts as unfinished, so onLevelComplete receives true.
        val campaignFinished = levelState?.isFinished ?: false
        garlaLinManager.onLevelComplete(!campaignFinished)

        // The done screen is shown whether the stats update succeeds or fails, because an error
        // completes the stream.
        levelStatsRepository.updateLevelStats(level.index, points, levelSpentTime)
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onClearedDisposable.delay(500L) {
                    showLevelDoneScreen(level)
                }
            }
    }

    // In TLE mode this is reached only when tleInfo was present.
    gandalfManager.presentCampaign(
        CampaignEvent.LEVEL_COMPLETED,
        paramsWithLevelNumber(levelProgressManager.finishedLevelsCount).toMutableMap()
    )

    // Suspends until progressJob completes, so the finished-level count, tiles and save run only
    // after that job.
    progressJob.join()

    valraNorManager.incrementFinishedLevels()

    obraTraManager.addCollectedTiles(collectedTiles)

    syncManager.save()
}
