package com.jalralix.threetiles.deeplink.resumption

import app.ixnodor.DeeplinkPromoBonusHelper
import app.ixnodor.addWheelStatusAsEventParams
import app.ixnodor.emptyEventParams
import app.chest.TleState
import app.chest.isAtLeast
import app.deeplink.BonusPromoDeepLink
import app.deeplink.DeepLink
import app.deeplink.DeepLinkHolder
import app.deeplink.isFromLiveNotification
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingManager
import app.onboarding.OnboardingStep
import app.onboarding.isAtLeast
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base for per-screen handlers that react to the app returning to the foreground and to incoming
 * deeplinks. Subclasses supply resolveDeeplink and may override the start and lifecycle hooks.
 * screenKey tags log lines and picks the backSource reported in game-opened events.
 */
abstract class AppResumptionHandler(
    private val enterForegroundEventHolder: EnterForegroundEventHolder,
    internal val deepLinkHolder: DeepLinkHolder,
    private val onboardingManager: OnboardingManager,
    private val dailyWheelManager: DailyWheelManager,
    private val tleManager: TleManager,
    protected val obstacleManager: ObstacleManager,
    private val gandalfManager: GandalfManager,
    protected val scope: CoroutineScope,
    private val deeplinkPromoBonusHelper: DeeplinkPromoBonusHelper,
    private val dialogObserver: DialogObserver,
    private val screenKey: String,
) {

    /**
     * Job of the latest onScreenResume run. Each new resume cancels and joins it before doing its
     * own work, so two resume passes do not overlap.
     */
    private var resumeJob: Job? = null
    /**
     * Collector started after a resume when no deeplink is pending. It is cancelled by
     * onScreenPause and at the start of the next resume.
     */
    private var deeplinkJob: Job? = null

    /**
     * Returning null means the subclass does not handle the link itself, and handleDeeplink then
     * consumes it and applies the default rules.
     */
    abstract suspend fun resolveDeeplink(deeplink: DeepLink): DeepLinkResult?

    open suspend fun onColdStart(timeInBackground: Long, deeplinkResult: DeepLinkResult?) {
        processColdStart(timeInBackground, deeplinkResult)
    }

    open suspend fun onHotStart(
        timeInBackground: Long,
        deepLink: DeepLink?,
        result: DeepLinkResult?
    ) {
        processHotStart(timeInBackground, deepLink, result)
    }

    open fun onScreenStart() = Unit

    open fun onScreenStop() = Unit

    /**
     * The foreground event is read once and cleared. A later resume without a new foreground event
     * only handles deeplinks and reports no session or game-opened event.
     */
    open fun onScreenResume() {
        val event = enterForegroundEventHolder.getAndReset()
        val prevResumeJob = resumeJob
        resumeJob = scope.launch(Dispatchers.Main.immediate) {
            deeplinkJob?.cancel()
            prevResumeJob?.cancel()
            // Joining waits for the cancelled run's finally block to remove its obstacle before
            // this run can add it again.
            prevResumeJob?.join()
            // Takes the holder's current value, which may be null, without waiting for one.
            val deeplink = deepLinkHolder.deeplink.first()
            try {
                if (event == null) {
                    deeplink?.let {
                        handleDeeplink(it)
                    }
                } else {
                    // The obstacle stays set for the whole start handling. The finally block
                    // removes it even when a hook throws or the job is cancelled.
                    obstacleManager.setObstaclesStatus(true, "APP_RESUMPTION_PROCESSING")

                    // The deeplink is resolved first so that its result can veto the session or
                    // game-opened event that follows.
                    val result = deeplink?.let {
                        handleDeeplink(it)
                    }

                    if (event.isColdStart) {
                        log("onColdStart")
                        onColdStart(event.timeInBackground, result)
                    } else {
                        log("onHotStart")
                        onHotStart(event.timeInBackground, deeplink, result)
                    }
                }
                // Keep listening for a deeplink that arrives while the screen is shown
                if (deepLinkHolder.deeplink.value == null) {
                    deeplinkJob = observeDeeplink()
                }
            } catch (e: Exception) {
                Timber.tag("AppResumptionHandler").e(e)
            } finally {
                obstacleManager.removeObstacle("APP_RESUMPTION_PROCESSING")
            }
        }
    }

    private fun observeDeeplink(): Job = scope.launch {
        deepLinkHolder.deeplink
            .filter { it != null }
            .collect {
                // The filter above drops null values, so the non-null assertion holds.
                handleDeeplink(it!!)
            }
    }

    /**
     * Stops listening for live deeplinks but leaves any running resume job alone.
     */
    open fun onScreenPause() {
        deeplinkJob?.cancel()
        deeplinkJob = null
    }

    /**
     * Reports a game-opened campaign event for the given TLE type. additionalParams runs after the
     * defaults are set, so it can add keys or overwrite awayTime and backSource.
     */
    protected suspend fun callGameOpenedEvent(
        type: TleType?,
        timeInBackground: Long,
        deepLink: DeepLink?,
        additionalParams: (MutableMap<String, Any>.() -> Unit)? = null
    ) {
        // With a deeplink, the source depends on whether it came from a live notification. Without
        // one, the source comes from screenKey, and any key not listed maps to unknown.
        val backSource = if (deepLink != null) {
            if (deepLink.isFromLiveNotification()) {
                "Internaldeeplink"
            } else {
                "tleLocal"
            }
        } else {
            when (screenKey) {
                "SETTINGS" -> "settings"
                "SEPARATE_SHOP" -> "separate shop"
                "MEMORIES LIST" -> "seasons"
                "COLLECTIONS" -> "collections"
                "GAME" -> "gameplay"
                "MAIN" -> "main"
                "SHOP" -> "shop"
                "TILE RACE" -> "tile race"
                else -> "unknown"
            }
        }
        // awayTime is in whole seconds. For example, 65500 ms gives 65, and zero or negative time
        // gives 0.
        val params = mutableMapOf<String, Any>(
            "awayTime" to if (timeInBackground > 0) {
                (timeInBackground / 1000).coerceAtLeast(0L)
            } else 0L,
            "backSource" to backSource
        ).apply {
            additionalParams?.invoke(this)
        }
        gandalfManager.presentCampaign(CampaignEvent.GAME_OPENED.forTle(type), LinkedHashMap<String, Any?>(params))
    }

    /**
     * Sends a session-started event carrying the daily wheel status, whether the TLE has reached
     * at least the Active state, and the away time.
     */
    private suspend fun processColdStart(timeInBackground: Long, deeplinkResult: DeepLinkResult?) {
        // Only an explicit false blocks the event. A null result, meaning there was no deeplink,
        // lets it through.
        if (deeplinkResult?.isEventAllowed == false) return
        if (!isOnboardingLesson5Reached()) return

        val params = LinkedHashMap<String, Any?>(emptyEventParams().addWheelStatusAsEventParams(dailyWheelManager))
        // Suspends until the TLE status is non-null. A missing full state counts as not passed.
        val isTleDelayPassed = tleManager.status.filterNotNull().first()
            .full?.state?.isAtLeast(TleState.Active) ?: false
        params["tleAvailabilityDelayAfterInstallPassed"] = isTleDelayPassed

        params["awayTime"] = if (timeInBackground > 0) {
            (timeInBackground / 1000).coerceAtLeast(0L)
        } else 0L
        gandalfManager.presentCampaign(CampaignEvent.SESSION_STARTED, params)
    }

    private suspend fun processHotStart(
        timeInBackground: Long,
        deepLink: DeepLink?,
        deepLinkResult: DeepLinkResult?
    ) {
        // Same veto as the cold start: only a result with isEventAllowed false stops the event.
        if (deepLinkResult != null && !deepLinkResult.isEventAllowed) return

        if (!isOnboardingLesson5Reached()) return
        // This check runs before the one-second delay, so a promo dialog that appears during the
        // delay does not stop the event.
        if (dialogObserver.isPromoDialogOnScreen()) return

        delay(1000)
        callGameOpenedEvent(null, timeInBackground, deepLink)
    }

    /**
     * Unhandled links are always consumed. The bonus promo link among them is passed to the promo
     * helper and blocks start events, while other unhandled links allow them. Handled links are
     * consumed only when their result permits it.
     */
    suspend fun handleDeeplink(deeplink: DeepLink): DeepLinkResult {
        return when (val result = resolveDeeplink(deeplink)) {
            null -> {
                deepLinkHolder.consumeDeepLink(deeplink)
                if (deeplink == BonusPromoDeepLink) {
                    deeplinkPromoBonusHelper.onDeeplinkReceived()
                    DeepLinkResult(false)
                } else {
                    DeepLinkResult(true)
                }
            }
            else -> {
                if (result.canDeeplinkBeConsumed) deepLinkHolder.consumeDeepLink(deeplink)
                result
            }
        }
    }

    /**
     * Suspends until the onboarding state is non-null. Both start paths send nothing before the
     * Lesson5BubbleGum step is reached.
     */
    suspend fun isOnboardingLesson5Reached() =
        onboardingManager.state
            .filterNotNull()
            .first()
            .step
            .isAtLeast(OnboardingStep.Lesson5BubbleGum)

    fun log(message: String) {
        Timber.tag("AppResumptionHandler").d("[$screenKey] $message")
    }

    /**
     * isEventAllowed gates the session and game-opened events. canDeeplinkBeConsumed defaults to
     * true; when false, the link is left in the holder.
     */
    data class DeepLinkResult(
        val isEventAllowed: Boolean,
        val canDeeplinkBeConsumed: Boolean = true
    )
}
