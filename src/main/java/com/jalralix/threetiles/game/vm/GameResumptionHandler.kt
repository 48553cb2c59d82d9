/*
 * Resumption handling for the game screen, built on AppResumptionHandler under the screen key
 * "GAME". The game pushes its state in: setLevel stores a level flow, callGameResume stores a TLE
 * type with params, and resetGameResumeEventParams clears both. On a hot start, stored params
 * route reporting to callGameOpenedEvent with those params added; without them the base hot-start
 * handling runs.
 */
package com.jalralix.threetiles.game.vm

import app.deeplink.DeepLink
import app.deeplink.DeepLinkHolder
import app.ixnodor.DeeplinkPromoBonusHelper
import app.levels.Level
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingManager
import appscope.AppScope
import com.jalralix.threetiles.deeplink.resumption.AppResumption.ResumptionEvent
import com.jalralix.threetiles.deeplink.resumption.AppResumptionHandler
import com.jalralix.threetiles.deeplink.resumption.EnterForegroundEventHolder
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The game screen's resumption handler. A resume of the game keeps its TLE type and params, so the
 * next hot start reports them with the GAME_OPENED campaign until they are reset.
 */
class GameResumptionHandler @Inject constructor(
    enterForegroundEventHolder: EnterForegroundEventHolder,
    deepLinkHolder: DeepLinkHolder,
    onboardingManager: OnboardingManager,
    dailyWheelManager: DailyWheelManager,
    tleManager: TleManager,
    obstacleManager: ObstacleManager,
    gandalfManager: GandalfManager,
    scope: AppScope,
    deeplinkPromoBonusHelper: DeeplinkPromoBonusHelper,
    dialogObserver: DialogObserver,
) : AppResumptionHandler(
    enterForegroundEventHolder = enterForegroundEventHolder,
    deepLinkHolder = deepLinkHolder,
    onboardingManager = onboardingManager,
    dailyWheelManager = dailyWheelManager,
    tleManager = tleManager,
    obstacleManager = obstacleManager,
    gandalfManager = gandalfManager,
    scope = scope,
    deeplinkPromoBonusHelper = deeplinkPromoBonusHelper,
    dialogObserver = dialogObserver,
    screenKey = "GAME",
) {

    /**
     * Null until setLevel is called.
     */
    private var level: StateFlow<Level?>? = null
    private var gameResumeTleType: TleType? = null
    /**
     * Null means no game resume is pending. onHotStart checks only this field, so a null TLE type
     * with non-null params still takes the game path.
     */
    private var gameResumeParams: Map<String, Any>? = null

    private val _events = MutableSharedFlow<ResumptionEvent>()
    val events: SharedFlow<ResumptionEvent> = _events.asSharedFlow()

    fun setLevel(level: StateFlow<Level?>) {
        this.level = level
    }

    /**
     * Overwrites any earlier values. Since params is non-null, every hot start after this call
     * takes the game-opened path until the reset below.
     */
    fun callGameResume(tleType: TleType?, params: Map<String, Any>) {
        gameResumeTleType = tleType
        gameResumeParams = params
    }

    fun resetGameResumeEventParams() {
        gameResumeTleType = null
        gameResumeParams = null
    }

    override suspend fun onHotStart(timeInBackground: Long, deepLink: DeepLink?, result: DeepLinkResult?) {
        // With params null, for example after resetGameResumeEventParams, the elvis operator
        // returns the base result. With params {"level": 3}, that entry is added through putAll in
        // the lambda.
        val params = gameResumeParams ?: return super.onHotStart(timeInBackground, deepLink, result)
        callGameOpenedEvent(gameResumeTleType, timeInBackground, deepLink) { putAll(params) }
    }

    /**
     * Returns null for every deep link without looking at it.
     */
    override suspend fun resolveDeeplink(deeplink: DeepLink): DeepLinkResult? = null
}
