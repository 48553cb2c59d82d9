/*
 * Turns app resumption and incoming deep links on the main screen into navigation events, which
 * collectors of events act on by opening either the core mode or a TLE category. On a cold start
 * it clears two live-ops obstacle keys and calls the two auto-show helpers. It then launches a job
 * in the app scope that waits until none of a set of obstacle keys is active before running the
 * base class's cold-start handling. resolveDeeplink maps each supported deep link to an emitted
 * ResumeResult plus a DeepLinkResult telling the caller whether events are allowed and whether the
 * link may be consumed. A hot start cancels any cold-start job still pending before it delegates
 * to the base class.
 */
package com.jalralix.threetiles.deeplink.resumption

import analytics.events.TleCategoryKey as OpenSource
import app.ixnodor.DeeplinkPromoBonusHelper
import app.deeplink.CoreDeepLink
import app.deeplink.DeepLink
import app.deeplink.DeepLinkHolder
import app.deeplink.NotificationDeepLink
import app.deeplink.UriTleDeepLink
import app.deeplink.isFromLiveNotification
import app.levels.getTleCategory
import app.levels.isTle
import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper
import app.norlatix.autointro.NorlaTixAutoIntroHelper
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingManager
import app.trigger.LocalNotificationOpenType
import appscope.AppScope
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelCampaignOpener
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Passes the screen key MAIN to the base handler. Only the last three dependencies are kept as
 * private properties here; scope and obstacleManager are used below through the base class.
 */
class MainAppResumptionHandler @Inject constructor(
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
    private val norlaTixAutoIntroHelper: NorlaTixAutoIntroHelper,
    private val openDailyWheelUseCase: DailyWheelCampaignOpener,
    private val finishedNorlaTixAutoShowHelper: FinishedNorlaTixAutoShowHelper,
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
    screenKey = "MAIN",
) {

    /**
     * These are the two navigation outcomes emitted on events. OpenTle carries a nullable
     * category, the analytics source and openAny, which only the URI TLE link sets to true.
     */
    sealed class ResumeResult {
        data object OpenCoreMode : ResumeResult()
        data class OpenTle(
            val tleCategory: TleCategory?,
            val source: OpenSource,
            val openAny: Boolean = false,
        ) : ResumeResult()
    }

    /**
     * Created with no replay and no extra buffer, so emit suspends until current subscribers take
     * the value, and a value emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<ResumeResult>()
    val events: SharedFlow<ResumeResult> = mutableEvents.asSharedFlow()
    /**
     * Holds the deferred cold-start coroutine so onHotStart can cancel it; nothing awaits it.
     */
    private var job: Job? = null

    override suspend fun onColdStart(
        timeInBackground: Long,
        deeplinkResult: DeepLinkResult?
    ) {
        // These two keys are cleared before the helpers are called, so the wait below blocks on
        // them only if they are set again after this point.
        obstacleManager.removeObstacle("LIVE_OPS_AUTO_INTRO_ON_COLD_START")
        obstacleManager.removeObstacle("LIVE_OPS_AUTO_AUTO_FINISH_IS_READY_TO_SHOW")
        norlaTixAutoIntroHelper.showOnColdStartIfReady()
        finishedNorlaTixAutoShowHelper.isGoingToShowOnColdStart()
        // Launched in the app scope so onColdStart returns at once; the base cold-start logic runs
        // later, inside this job.
        job = scope.launch {
            // Wait until none of these obstacles is active
            obstacleManager.observeIsAnyObstacleActiveFlow(
                supportedKeys = listOf(
                    "LIVE_OPS_AUTO_INTRO_ON_COLD_START",
                    "LIVE_OPS_AUTO_INTRO_IS_READY_TO_SHOW",
                    "LIVE_OPS_AUTO_AUTO_FINISH_IS_READY_TO_SHOW",
                    "LIVE_OPS_SCREEN_IS_OPENING",
                    "TILE_RACE_SCREEN_IS_OPENED",
                    "TILE_RUSH_SCREEN_IS_OPENED",
                    "DIALOG_ON_SCREEN",
                )
            ).filter {
                // first() suspends until the flow reports false, meaning no listed key is active;
                // if the first value is already false the wait ends immediately.
                !it
            }.first()
            // Check coroutine is active, before processing
            ensureActive()
            // Runs the base cold-start handling with the arguments captured when onColdStart was
            // called, which may be long before this point.
            super.onColdStart(
                timeInBackground = timeInBackground,
                deeplinkResult = deeplinkResult
            )
        }
    }

    /**
     * Each navigating branch emits on the main dispatcher in a separate coroutine and returns at
     * once, so the DeepLinkResult reaches the caller before the event reaches collectors. Link
     * types and open types not handled here give null.
     */
    override suspend fun resolveDeeplink(deepLink: DeepLink): DeepLinkResult? {
        return when (deepLink) {
            is UriTleDeepLink -> {
                // For example, an internal URI link emits OpenTle(its category, DeepLinkInternal,
                // openAny = true).
                val source = if (deepLink.isInternal) {
                    OpenSource.DeepLinkInternal
                } else {
                    OpenSource.DeepLinkExternal
                }
                scope.launch(Dispatchers.Main) {
                    mutableEvents.emit(
                        ResumeResult.OpenTle(
                            deepLink.tleCategory,
                            source,
                            openAny = true
                        )
                    )
                }
                DeepLinkResult(
                    isEventAllowed = false,
                    canDeeplinkBeConsumed = true
                )
            }
            is CoreDeepLink -> {
                openCore()
                DeepLinkResult(
                    isEventAllowed = false,
                    canDeeplinkBeConsumed = true
                )
            }
            is NotificationDeepLink -> {
                // A null openType makes the whole resolution return null, the same result as an
                // unhandled open type.
                when (deepLink.openType ?: return null) {
                    LocalNotificationOpenType.OpenShortTLE,
                    LocalNotificationOpenType.OpenAdventTLE,
                    LocalNotificationOpenType.OpenTle -> {
                        val category = when (deepLink.openType) {
                            LocalNotificationOpenType.OpenShortTLE -> TleCategory.Short
                            LocalNotificationOpenType.OpenAdventTLE -> TleCategory.Advent
                            else -> TleCategory.Full //OpenTle
                        }
                        // Live notifications get their own analytics source, but the category
                        // chosen above does not depend on it.
                        val source = if (deepLink.isFromLiveNotification()) {
                            OpenSource.LiveNotification
                        } else {
                            OpenSource.Notification
                        }
                        scope.launch(Dispatchers.Main) {
                            mutableEvents.emit(
                                ResumeResult.OpenTle(
                                    category,
                                    source,
                                    openAny = false,
                                )
                            )
                        }
                        DeepLinkResult(
                            isEventAllowed = false,
                            canDeeplinkBeConsumed = true
                        )
                    }
                    LocalNotificationOpenType.OpenCore -> {
                        openCore()
                        DeepLinkResult(
                            isEventAllowed = false,
                            canDeeplinkBeConsumed = true
                        )
                    }
                    // This is the only branch that returns isEventAllowed = true, and it emits no
                    // navigation event.
                    LocalNotificationOpenType.IxreRioAvailable -> {
                        DeepLinkResult(
                            isEventAllowed = true,
                            canDeeplinkBeConsumed = true
                        )
                    }
                    LocalNotificationOpenType.WheelSpinAvailable -> {
                        // Opens the daily wheel directly instead of emitting a ResumeResult.
                        openDailyWheelUseCase.open(true)
                        DeepLinkResult(
                            isEventAllowed = false,
                            canDeeplinkBeConsumed = true
                        )
                    }
                    LocalNotificationOpenType.FreeBoostersOnExit -> {
                        // A missing bundle, a missing key (read as -1) or any negative value all
                        // give null. A stored 3 maps to GameMode.values()[3], and an index past
                        // the end also gives null through getOrNull.
                        val gameModeIndex =
                            deepLink.arguments?.getInt("ARG_GAME_MODE", -1)?.takeIf { it >= 0 }
                        val gameMode = gameModeIndex?.let { GameMode.values().getOrNull(it) }

                        // Only a TLE game mode reopens a TLE; a null or non-TLE mode falls back to
                        // core.
                        if (gameMode != null && gameMode.isTle()) {
                            val tleCategory = gameMode.getTleCategory()
                            scope.launch(Dispatchers.Main) {
                                mutableEvents.emit(
                                    ResumeResult.OpenTle(
                                        tleCategory,
                                        OpenSource.Notification,
                                        openAny = false,
                                    )
                                )
                            }
                        } else {
                            openCore()
                        }
                        // Every other handled case returns canDeeplinkBeConsumed = true; this one
                        // returns false.
                        DeepLinkResult(
                            isEventAllowed = false,
                            canDeeplinkBeConsumed = false
                        )
                    }
                    else -> null
                }
            }
            else -> null

        }
    }

    /**
     * Shared by the core deep link, the OpenCore notification and the free-boosters fallback. The
     * event is emitted later, on the main dispatcher.
     */
    private fun openCore() {
        scope.launch(Dispatchers.Main) {
            mutableEvents.emit(ResumeResult.OpenCoreMode)
        }
    }

    override suspend fun onHotStart(
        timeInBackground: Long,
        deepLink: DeepLink?,
        deeplinkResult: DeepLinkResult?
    ) {
        // Cancelling stops a cold-start job still waiting on obstacles; its ensureActive check
        // then keeps the base cold-start call from running after this hot start.
        job?.cancel()
        job = null
        // The base hot start takes the deeplink result under the parameter name result.
        super.onHotStart(
            timeInBackground = timeInBackground,
            deepLink = deepLink,
            result = deeplinkResult,
        )
    }

}
