/*
 * Holds a campaign event when the player leaves a game, and presents it later, either when the
 * main screen opens or when the next core game starts. The exit methods (win, loss, pause, closing
 * a TLE) fill one of two pending slots. onMainScreenOpened and onGameStart each read and then
 * clear their own slot. onGameScreenOpened clears both. An exit method must therefore run before
 * the matching open call, or nothing is shown.
 */
package app.game

import app.chest.getTleType
import app.levels.Level
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingManager
import app.onboarding.OnboardingStep
import app.onboarding.isAtLeast
import appscope.AppScope
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GameExitEventHelper @Inject constructor(
    private val gandalfManager: GandalfManager,
    levelProgressManager: LevelProgressManager,
    private val obstacleManager: ObstacleManager,
    private val appScope: AppScope,
    private val onboardingManager: OnboardingManager,
) {

    /**
     * Event waiting for the main screen, consumed by onMainScreenOpened.
     */
    private var pendingExitEvent: CampaignEvent? = null
    /**
     * Event waiting for the next non-TLE game start, consumed by onGameStart.
     */
    private var pendingTleEvent: CampaignEvent? = null

    fun onCloseTle(isExitToMain: Boolean, tleType: TleType) {
        // Closing a TLE targets the main screen only when exiting to main; otherwise the event
        // waits for the next core game.
        if (isExitToMain) pendingExitEvent = CampaignEvent.TLE_CLOSED_MAIN_SCREEN_OPENED.forTle(tleType)
        else pendingTleEvent = CampaignEvent.TLE_CLOSED_CORE_OPENED.forTle(tleType)
    }

    fun onExitAfterLoose(level: Level) {
        pendingExitEvent = CampaignEvent.LOSE_MAIN_SCREEN_OPENED.forTle(level.season.getTleType())
    }

    fun onExitAfterWin() {
        pendingExitEvent = CampaignEvent.WIN_MAIN_SCREEN_OPENED
    }

    fun onExitFromPause() {
        pendingExitEvent = CampaignEvent.PAUSE_MAIN_SCREEN_OPENED
    }

    fun onGameScreenOpened() {
        pendingExitEvent = null
        pendingTleEvent = null
    }

    fun onGameStart(viewModelScoped: CoroutineScope, level: Level) {
        if (!level.isTle()) pendingTleEvent?.let {
            viewModelScoped.launch {
                // Launched in the caller's scope, so if that scope is cancelled within 500 ms the
                // campaign is never shown.
                delay(500)
                // Inside this branch the level is never a TLE, so boosterGameMode resolves to
                // GameMode.Core.
                gandalfManager.presentCampaign(it, boosterGameMode = GameMode.Core.takeUnless { level.isTle() })
            }
        }
        pendingTleEvent = null
    }

    fun onMainScreenOpened() {
        if (onboardingManager.state.value?.step?.isAtLeast(OnboardingStep.Lesson4Step2StartGame) == true)
            pendingExitEvent?.let { event ->
                // present the campaign once the obstacle check first reports false
                obstacleManager.observeIsAnyObstacleActiveFlow(
                    supportedKeys = ObstacleManager.GENERAL_OBSTACLES +
                            "PENDING_BONUS_FOR_MAIN_SCREEN"
                ).filter { !it }.take(1).onEach {
                    // Runs in appScope, so it can still fire after the calling screen is gone.
                    gandalfManager.presentCampaign(event, boosterGameMode = GameMode.Core)
                }.launchIn(appScope)
            }
        // Safe to clear right away, because the flow lambda has already captured event.
        pendingExitEvent = null
    }

}
