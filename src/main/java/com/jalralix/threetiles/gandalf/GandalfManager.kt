/*
 * Routes game events to a campaign SDK held by gandalfHolder, then hands each campaign it returns
 * to a handler picked by the campaign's runtime class. Every request goes through requestCampaign,
 * which adds TLE, interstitial-count, level, login and theme values to a parameter map before
 * asking the initialized SDK for a campaign. handleEvent and requestCampaignSilently wrap the
 * result in an EventResult for later display. presentCampaign shows it through the handler and may
 * send a PROMO_CLOSED event when the creative closes. init() sets up the SDK and app-lifetime
 * subscriptions once; init(activity) starts observers in activityScope, which onDestroy cancels
 * and replaces, so those observers run again only after the next init(activity).
 */
package com.jalralix.threetiles.gandalf

import app.chest.getTheme
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import appscope.AppScope
import app.billing3.BillingManager
import purchase.PurchaseSuccessDialog
import app.ixnodor.BoosterRvLimitManager
import app.ixnodor.CampaignAction
import app.ixnodor.addBoosterRvLimits
import app.ixnodor.addWheelStatusAsEventParams
import app.ixnodor.emptyEventParams
import app.ixnodor.getGameMode
import app.refill2.toolsLeftParamsMap
import campaign.CampaignPresenter
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.InAppCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.MixedCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.PromoCampaignHandler
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.login.core.LoginManager
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.theme.ThemeManager
import com.jalralix.threetiles.tle.TleManager
import com.talvotix.sdk.model.AnalyticsConfiguration
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.toMillis
import app.di.AppConfig
import app.auth.Environment
import app.theme.GameThemeHolder
import app.campaign.promo.EventResult
import app.campaign.promo.GandalfHolder
import app.campaign.promo.PromoBanner
import app.campaign.promo.afterInitialized
import app.campaign.promo.initialized
import app.gdpr.GdprConsent
import app.gdpr.forGranted
import app.interads.InterCountTracker
import app.ads.inter.InterAdController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asFlow
import app.rx.toRxV3
import app.session3.ActivitySessionTracker
import app.file.observeSessionStart
import moduleinit.AppInitializer
import timber.log.Timber
import app.chest.TleInfo
import app.chest.TleState
import app.chest.TleStatus
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.measureTimedValue

/**
 * Handler lookups throughout use the exact campaign::class.java as the map key, so a campaign
 * whose class is not itself a key gets no handler, and the caller sees null, an empty list or
 * false.
 */
@Suppress("UnusedFlow")
@Singleton
class GandalfManager @Inject constructor(
    private val gandalfHolder: GandalfHolder,

    private val debugPrefs: DebugPreferences,
    private val appConfig: AppConfig,

    private val sessionTracker: ActivitySessionTracker,

    private val interstitialManager: InterAdController,
    private val purchaseManager: InAppPurchaseManager,

    private val campaignPresenter: CampaignPresenter,
    private val boostersManager: BoostersManager,

    private val campaignHandlers: Map<Class<*>, @JvmSuppressWildcards CampaignHandler<*>>,

    private val dialogManager: DialogManager,
    private val tleManager: TleManager,
    private val interCountStorage: InterCountTracker,

    private val bonusController: ProductBonusController,
    private val levelProgressManager: LevelProgressManager,

    private val gameThemeHolder: GameThemeHolder,
    private val analytics: AnalyticsTracker,
    private val appScope: AppScope,

    internal val dailyWheelManager: DailyWheelManager,
    private val gdpr: GdprConsent,
    private val billingManager: BillingManager,
    private val loginManager: LoginManager,
    internal val boosterRvLimitManager: BoosterRvLimitManager,

    private val themeManager: ThemeManager,
) : ActivityDepended() {

    /**
     * Main.immediate with its own Job, so the flows started from init(activity) can be cancelled
     * together without touching appScope.
     */
    private var activityScope = createActivityScope()

    @SuppressLint("CheckResult")
    fun init() {
        gandalfHolder.gandalf.apply {
            // Staging is chosen only when both the build is a dev environment and the debug
            // preference is set; every other combination uses PROD.
            val environment = if (appConfig.isDevEnvironment() && debugPrefs.useStagingGandalf.get()) {
                Environment.STAGE
            } else {
                Environment.PROD
            }
            this.environment = environment
            setLoggingEnabled(appConfig.areLogsEnabledForBuild)
            // Read once here and may still be null at startup; the collector below fills the id in
            // later when it arrives.
            val adjustId = analytics.adjust.adjustId.value?.value
            if (adjustId != null) {
                this.adjustId = adjustId
            }
            AppInitializer.timber().d("Calling Talvotix.initialSetup()")
            // The timing is measured only to log how long initialSetup took; the result of the
            // call is not used.
            measureTimedValue {
                initialSetup()
            }.also {
                AppInitializer.timber().d("Talvotix.initialSetup() took ${it.duration.inWholeMilliseconds}ms")
            }
            // Only ever reports consent as granted; nothing in this class sets it back to false.
            gdpr.forGranted {
                gandalfHolder.gandalf.setGdprGranted(true)
            }

            // Keeps the SDK's adjust id in step for the app's lifetime; nulls are dropped, so an
            // id that turns null leaves the last non-null value in place.
            analytics.adjust.adjustId
                .map { it?.value }
                .filterNotNull()
                .onEach { gandalfHolder.gandalf.adjustId = it }
                .launchIn(appScope)
        }
        setupAnalyticsTweak()
        gandalfHolder.gandalf.afterInitialized(appScope) {
            // When the SDK limits carry no sessionsInterval, the tracker keeps whatever interval
            // it already had.
            gandalfHolder.gandalf.limits.sessionsInterval?.let {
                sessionTracker.setInterval(it.toMillis)
            }
        }
        // Every session start asks the SDK to update, passing the call through afterInitialized
        // with appScope rather than calling it directly.
        sessionTracker.observeSessionStart {
            gandalfHolder.gandalf.afterInitialized(appScope) {
                gandalfHolder.gandalf.update()
            }
        }
        // Both subscriptions last for the app's lifetime and are not stored, so each extra call to
        // init() adds another subscriber to the same streams.
        observeInAppRewardEvents()
        observeSubscriptionPurchaseEvents()
    }

    override fun init(activity: AppCompatActivity) {
        super.init(activity)
        // Every registered handler receives the activity before the three observers are launched
        // into the current activityScope.
        campaignHandlers.values.forEach { it.init(activity) }
        observeOfferFinished()
        observeInterFailed()
        observeInterClosed()
    }

    private fun createActivityScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main.immediate + Job())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling ends the observers started by init(activity); the new scope is needed because
        // a flow launched into a cancelled scope is cancelled at once, so the next init(activity)
        // would start nothing.
        activityScope.cancel()
        activityScope = createActivityScope()
    }

    val promoBanner: Observable<PromoBanner> by lazy {
        // Built on first access from the handlers present at that time; banners from all handlers
        // arrive interleaved in one stream.
        Observable.merge(campaignHandlers.values.map { it.promoBanner })
    }

    fun getLastPromoCampaign(): Campaign? {
        // Returns null when no handler is registered for PromoCampaign or the registered one is
        // not a PromoCampaignHandler.
        return (campaignHandlers[PromoCampaign::class.java] as? PromoCampaignHandler)?.lastCampaign
    }

    val standardCreativeEvents: Flow<CampaignAction> =
        campaignHandlers.values.map { it.standardCreativeEvents }.merge()

    /**
     * Events whose offers, once bought, lead on to a purchase-made campaign.
     */
    val bonusEvents: List<CampaignEvent> = listOf(
        CampaignEvent.VICTORY_OFFER,
        CampaignEvent.PAUSE_OFFER,
        CampaignEvent.LOSE_OFFER,
        CampaignEvent.SHOP_OPEN,
        CampaignEvent.CORE_SHOP_OPEN,
        CampaignEvent.PURCHASE_MADE,
        CampaignEvent.SECOND_PURCHASE_MADE,
    )

    @SuppressLint("CheckResult")
    private fun setupAnalyticsTweak() {
        // The tweak is applied only when the preference is true; switching it back to false does
        // not undo a configuration already sent.
        debugPrefs.isGandalfAnalyticsTweakEnabled
            .asObservable()
            .toRxV3()
            .subscribe {
                if (it) {
                    // Sends a fixed configuration to the SDK; its values are not derived from
                    // anything in this class.
                    gandalfHolder.gandalf.tweakAnalyticsConfig(
                        AnalyticsConfiguration(1, null)
                    )
                }
            }
    }

    /**
     * The check is a case-insensitive substring match of the event key against the keys of the
     * listed events, some of them mapped through forCore(). A key that merely contains one of them
     * also qualifies. When none matches, the map is left unchanged.
     */
    private suspend fun addInterAvailableParam(
        event: CampaignEvent,
        finalParams: MutableMap<String, Any?>
    ) {
        if (listOf(
                CampaignEvent.WIN_MAIN_SCREEN_OPENED,
                CampaignEvent.GAME_OPENED.forCore(),
                CampaignEvent.PAUSE_MAIN_SCREEN_OPENED,
                CampaignEvent.LOSE_MAIN_SCREEN_OPENED.forCore(),
                CampaignEvent.TLE_CLOSED_CORE_OPENED.forCore(),
                CampaignEvent.TLE_CLOSED_MAIN_SCREEN_OPENED.forCore(),
                CampaignEvent.TLE_LEVEL_SELECTION_CLOSED.forCore()
            ).none { event.key.contains(it.key, ignoreCase = true) }
        ) {
            return
        }
        // Stores true when the SDK returns any campaign for CHECK_INTER_AVAILABLE, and false when
        // it returns null.
        finalParams["isInterAvailable"] =
            gandalfHolder.gandalf.initialized().campaign(CampaignEvent.CHECK_INTER_AVAILABLE.key) != null
    }

    /**
     * Applies the same nested rules to the full, advent and short TLE entries in turn; the short
     * one is never given a level-number parameter.
     */
    private fun addTleParams(
        params: MutableMap<String, Any?>,
        event: CampaignEvent,
        tleStatus: TleStatus?,
        gameTheme: Theme?,
    ) {
        // Filled in lazily on first need and shared by all three calls, so every hours value is
        // measured from the same instant.
        var currentEpochMilliseconds: Long? = null
        fun addParams(
            tleInfo: TleInfo?,
            nameParam: String,
            levelNumberParam: String?,
            hoursSinceFirstOpenParam: String,
        ) {
            // A missing status or a missing TLE of this kind adds no parameters at all.
            tleInfo ?: return

            // The name is sent only while the TLE is Active or Ready, lowercased with Locale.US so
            // the result does not depend on the device locale.
            if (tleInfo.state == TleState.Active || tleInfo.state == TleState.Ready) {
                params[nameParam] = tleInfo.type.currentEventId.lowercase(Locale.US)
            }

            // Added only when the current game theme is this TLE's theme. Example: 10 finished
            // levels out of levelsCount 10 gives 11, which is capped to 10.
            if (levelNumberParam != null && gameTheme == tleInfo.type.getTheme()) {
                val currentLevelNumber = tleInfo.finishedLevels + 1
                val maxLevelCount = tleInfo.settings.levelsCount
                params[levelNumberParam] = currentLevelNumber.coerceAtMost(maxLevelCount)
            }

            // OFFER_FINISHED gets the hours value even when the current theme belongs to a
            // different TLE.
            if (gameTheme == tleInfo.type.getTheme() || event == CampaignEvent.OFFER_FINISHED) {
                tleManager.firstOpenTleTracker.getFirstTleOpenedTime(tleInfo.type)?.let { firstTleOpenedTime ->
                    if (currentEpochMilliseconds == null) {
                        currentEpochMilliseconds = System.currentTimeMillis()
                    }

                    // Zero, negative and future timestamps are skipped. Integer division floors
                    // the result, so a gap of 5,400,000 ms gives 1.
                    if (firstTleOpenedTime in 1..currentEpochMilliseconds) {
                        params[hoursSinceFirstOpenParam] =
                            (currentEpochMilliseconds - firstTleOpenedTime) / (3_600 * 1000)
                    }
                }
            }
        }

        addParams(tleStatus?.full, PARAM_TLE_NAME, PARAM_TLE_LEVEL_NUMBER, PARAM_HOURS_PASSED_SINCE_FIRST_TLE)
        addParams(tleStatus?.advent, PARAM_ADVENT_NAME, PARAM_ADVENT_TLE_LEVEL_NUMBER, PARAM_HOURS_PASSED_SINCE_FIRST_ADVENT)
        addParams(tleStatus?.short, PARAM_TLE_SHORT_NAME, null, PARAM_HOURS_PASSED_SINCE_FIRST_STLE)
    }

    private fun timber() = Timber.tag(LOG_TAG)

    /**
     * Requests the campaign without the silent flag but does not show it. The result is null if no
     * campaign comes back or no handler is registered for its class. The handler is used only to
     * fill in isChainSupported.
     */
    suspend fun handleEvent(
        event: CampaignEvent,
        boosterGameMode: GameMode? = null,
        params: MutableMap<String, Any?>? = null,
        viewParams: Map<String, Any>? = null,
    ): EventResult? {
        val campaign = requestCampaign(event, params, false) ?: return null
        val handler = campaignHandlers[campaign::class.java] as? CampaignHandler<Campaign> ?: return null

        val gameMode = boosterGameMode ?: detectBoosterGameMode(event, params)
        return EventResult(
            event = event,
            campaign = campaign,
            boosterGameMode = gameMode,
            isChainSupported = handler.isChainSupported(campaign),
            viewParams = viewParams
        )
    }

    /**
     * Purchase events and RV_BOOSTER_GET read the mode from the caller's params. Other events use
     * the TLE tied to event.tleType, and fall back to Core when there is no status or no such TLE.
     * Events are compared by identity.
     */
    private fun detectBoosterGameMode(event: CampaignEvent, params: MutableMap<String, Any?>?): GameMode {
        return if (event === CampaignEvent.PURCHASE_MADE || event === CampaignEvent.SECOND_PURCHASE_MADE ||
            event === CampaignEvent.RV_BOOSTER_GET) {
            params.getGameMode()
        } else {
            tleManager.status.value?.tleInfo(event.tleType)?.boosterGameMode
                ?: GameMode.Core
        }
    }

    /**
     * Returns the campaign even when no handler matches its class and nothing is shown, so a
     * non-null result does not prove that anything was presented.
     */
    suspend fun presentCampaign(
        event: CampaignEvent,
        params: MutableMap<String, Any?>? = null,
        viewParams: Map<String, Any>? = null,
        boosterGameMode: GameMode? = null,
    ): Campaign? {
        timber().d("Event: ${event.key}")
        val campaign = requestCampaign(event, params, false) ?: return null
        val gameMode = boosterGameMode ?: detectBoosterGameMode(event, params)
        (campaignHandlers[campaign::class.java] as? CampaignHandler<Campaign>)?.run {
            handleCampaign(
                event = event,
                campaign = campaign,
                boosterGameMode = gameMode,
                viewParams = viewParams,
                campaignCloseAction = {
                    if (shouldHandlePromoCreativeClosed()) {
                        handlePromoCreativeClosed(event, campaign.name, gameMode)
                    }
                }
            )
        }

        return campaign
    }

    /**
     * Same as handleEvent except that requestCampaign passes isSilent as true to the SDK.
     */
    suspend fun requestCampaignSilently(
        event: CampaignEvent,
        boosterGameMode: GameMode? = null,
        params: MutableMap<String, Any?>? = null,
        viewParams: Map<String, Any>? = null,
    ): EventResult? {
        val campaign = requestCampaign(event, params, true) ?: return null
        val handler = campaignHandlers[campaign::class.java] as? CampaignHandler<Campaign> ?: return null

        val gameMode = boosterGameMode ?: detectBoosterGameMode(event, params)
        return EventResult(
            event = event,
            campaign = campaign,
            boosterGameMode = gameMode,
            isChainSupported = handler.isChainSupported(campaign),
            viewParams = viewParams
        )
    }

    /**
     * Makes no new SDK request, so the params that requestCampaign adds are not rebuilt here; only
     * trackImpression and the stored fields reach the handler.
     */
    fun presentCampaign(result: EventResult, trackImpression: Boolean = true) {
        timber().d("Event: ${result.event.key}")
        (campaignHandlers[result.campaign::class.java] as? CampaignHandler<Campaign>)?.run {
            handleCampaign(
                event = result.event,
                campaign = result.campaign,
                boosterGameMode = result.boosterGameMode,
                viewParams = result.viewParams,
                trackImpression = trackImpression,
                campaignCloseAction = {
                    if (shouldHandlePromoCreativeClosed()) {
                        handlePromoCreativeClosed(
                            result.event,
                            result.campaign.name,
                            result.boosterGameMode
                        )
                    }
                }
            )
        }
    }

    /**
     * Checks the SDK state once and does not wait for it. A null result can mean either that the
     * SDK was not initialized or that the block itself returned null.
     */
    fun <T> runIfInitializedOrNull(block: () -> T): T? {
        with(gandalfHolder.gandalf) {
            return if (isInitialized) {
                block()
            } else {
                null
            }
        }
    }

    val activeOffersStream: io.reactivex.rxjava3.core.Observable<List<LtoInfo>> get() {
        // A new chain is built on every property read; switchMap drops the previous offers stream
        // whenever observeInitialized emits again.
        return gandalfHolder.gandalf.observeInitialized().switchMap {
            gandalfHolder.gandalf.observeLimitedOffers()
        }.toRxV3()
    }

    fun completeOffer(campaignName: String) {
        // The completion is passed through afterInitialized with appScope, so it does not depend
        // on any activity being alive.
        gandalfHolder.gandalf.afterInitialized(appScope) {
            gandalfHolder.gandalf.completeOffer(campaignName)
        }
    }

    private fun observeOfferFinished() {
        // distinctUntilChanged drops an event equal to the one just before it. Each remaining
        // event is presented as OFFER_FINISHED with the finished campaign's name, always in Core
        // mode.
        gandalfHolder.gandalf.observeCompleteOfferEvents().asFlow().distinctUntilChanged().onEach {
            val finalParams = mutableMapOf<String, Any?>(
                "campaignName" to it.campaignName,
            )
            presentCampaign(CampaignEvent.OFFER_FINISHED, params = finalParams, boosterGameMode = GameMode.Core)
        }.launchIn(activityScope)
    }

    fun turnOffGeoIP(value: Boolean) {
        gandalfHolder.gandalf.afterInitialized(appScope) {
            gandalfHolder.gandalf.turnOffGeoIP = value
        }
    }

    fun extractProducts(
        campaign: Campaign,
        boosterGameMode: GameMode,
    ): List<Product> {
        // Falls back to an empty list when no handler is registered for the campaign's class.
        return (campaignHandlers[campaign::class.java] as? CampaignHandler<Campaign>)?.extractProducts(campaign, boosterGameMode)
            ?: emptyList()
    }

    fun handleInAppProductClicked(
        type: CampaignType,
        product: InAppProduct,
        refillParams: RefillParams,
        sourceType: BonusSource.PurchaseSourceType = BonusSource.PurchaseSourceType.InAppRegular
    ) {
        // Does nothing while no activity is attached.
        val activity = this.activity ?: return
        when (type) {
            // Both mixed types go to the mixed handler and every other type goes to the in-app
            // handler; if the handler under that key is not of the expected class, the click is
            // ignored.
            CampaignType.MIXED, CampaignType.LTO_MIXED -> {
                (campaignHandlers[MixedCampaign::class.java] as? MixedCampaignHandler)
                    ?.onInAppProductClicked(
                        activity,
                        type,
                        product,
                        refillParams = refillParams,
                        sourceType = sourceType
                    )
            }
            else -> {
                (campaignHandlers[InAppCampaign::class.java] as? InAppCampaignHandler)
                    ?.onInAppProductClicked(
                        activity,
                        type,
                        product,
                        refillParams = refillParams,
                        sourceType = sourceType
                    )
            }
        }
    }

    private fun observeInterFailed() {
        interstitialManager.observeInterFailedEvent()
            .asFlow()
            .onEach {
                val finalParams = mutableMapOf<String, Any?>(
                    "interSource" to it.key,
                )
                // Along with the source key, the Core tool counts from the boosters manager are
                // merged into the params before presenting INTERSTITIAL_FAILED.
                finalParams.putAll(boostersManager.toolsLeftParamsMap(GameMode.Core))
                presentCampaign(CampaignEvent.INTERSTITIAL_FAILED, params = finalParams, boosterGameMode = GameMode.Core)
            }
            .launchIn(activityScope)
    }

    private fun observeInterClosed() {
        interstitialManager.observeInterClosedEvent()
            .asFlow()
            .onEach {
                // Passes the source event key and the name of the campaign that showed the
                // interstitial.
                val finalParams = mutableMapOf<String, Any?>(
                    "interSource" to it.event.key,
                    "interCampaignName" to it.campaign.name
                )
                presentCampaign(CampaignEvent.INTERSTITIAL_CLOSED, params = finalParams, boosterGameMode = GameMode.Core)
            }
            .launchIn(activityScope)
    }

    @SuppressLint("CheckResult")
    private fun observeInAppRewardEvents() {
        // Every reward event first closes the presented campaign dialog. The success popup flag is
        // checked before the refill flag, so when both are set only the popup is shown and
        // allowRefill is not called.
        purchaseManager.inAppRewardEvents
            .observeOn(mainThread())
            .subscribeBy { event ->
                campaignPresenter.closePresentedDialog()
                if (event.refillParams.extras.getBoolean("FLAG_SHOW_SUCCESS_POPUP")) {
                    val dialogData = PurchaseSuccessDialog(
                        bonus = event.bonus,
                        isPurchase = true
                    )
                    dialogManager.show(dialogData) {
                        showInFragment = true
                        // The dialog waits for a resumed activity, so a reward that arrives while
                        // the app is in the background is shown later rather than lost.
                        waitResumedActivity = true
                    }
                } else if (event.refillParams.extras.getBoolean("FLAG_ALLOW_REFILL_IMMEDIATELY")) {
                    bonusController.allowRefill()
                }
            }
    }

    private fun observeSubscriptionPurchaseEvents() {
        // Only successful subscription results close the presented dialog; failures pass through
        // with no effect.
        billingManager.getSubscriptionPurchaseResultsStream()
            .asFlow()
            .filter { result -> result.isSuccess }
            .onEach {
                campaignPresenter.closePresentedDialog()
            }
            .launchIn(appScope)
    }

    private suspend fun requestCampaign(
        event: CampaignEvent,
        params: MutableMap<String, Any?>? = null,
        isSilent: Boolean = false
    ): Campaign? {
        // A map from the caller is changed in place, so the caller sees every added parameter
        // after the call returns.
        val finalParams = params ?: mutableMapOf()

        addTleParams(finalParams, event, tleManager.status.value, gameThemeHolder.theme.value)

        // Interstitial counts, repeat mode and login state are written on every call, overwriting
        // any values the caller put under those keys.
        val interCounts = interCountStorage.getCounts()
        finalParams[PARAM_INTER_GLOBAL] = interCounts.total
        finalParams[PARAM_INTER_PER_DAY] = interCounts.day
        finalParams[PARAM_INTER_IN_SESSION] = interCounts.session

        addInterAvailableParam(event, finalParams)

        finalParams[PARAM_REPEAT_MODE] = levelProgressManager.isLevelsInRepeatMode
        // A caller-supplied level number is kept, but a key present with a null value is replaced.
        // Example: with no level given and finishedLevelsCount of 41, the request carries 42.
        if (finalParams[PARAM_LEVEL_NUMBER] == null) {
            finalParams[PARAM_LEVEL_NUMBER] = levelProgressManager.finishedLevelsCount + 1
        }
        // The login parameter is left out entirely while the login status is still null.
        loginManager.status.value?.run {
            val isLoggedIn = isLoggedIn
            finalParams[PARAM_IS_LOGGED_IN] = isLoggedIn
        }

        // Unlike the level check, this uses containsKey, so a theme key the caller set to null
        // stays null.
        if (!finalParams.containsKey(PARAM_THEME)) {
            themeManager.getCurrentThemeSync()?.id?.let {
                finalParams[PARAM_THEME] = it
            }
        }

        // The request goes to the SDK returned by initialized(), with the event key, the enriched
        // map and the silent flag.
        return gandalfHolder.gandalf.initialized()
            .campaign(event.key, finalParams, isSilent)
    }

    fun handlePromoCreativeClosed(
        event: CampaignEvent, campaignName: String,
        boosterGameMode: GameMode?
    ) {
        // Launched in appScope, so the follow-up request still runs after the activity that showed
        // the promo is destroyed.
        appScope.launch {
            val finalParams = emptyEventParams()
                .addWheelStatusAsEventParams(dailyWheelManager)
                .also {
                    // Booster RV limits are added only for events the limit manager selects, and
                    // they are read before onPromoClosedEventCalled updates its state for this
                    // event.
                    if (boosterRvLimitManager.shouldAddLimitsToPromoClosedEvent(event)) {
                        it.addBoosterRvLimits(boosterRvLimitManager, event)
                    }
                }
                .apply {
                    put("promoName", campaignName)
                    put(PARAM_PROMO_SOURCE, event.key)
                }

            boosterRvLimitManager.onPromoClosedEventCalled(event)

            // The follow-up keeps the game mode of the closed promo; no view params are passed.
            presentCampaign(
                CampaignEvent.PROMO_CLOSED,
                finalParams.toMutableMap<String, Any?>(),
                null,
                boosterGameMode
            )
        }
    }

    fun isNoUiCreative(campaign: Campaign): Boolean {
        // Returns false when no handler is registered for the campaign's class.
        return (campaignHandlers[campaign::class.java] as? CampaignHandler<Campaign>)?.isNoUiCreative(
            campaign
        ) == true
    }

    companion object {

        /**
         * Param names
         */
        const val PARAM_BACK_SOURCE = "backSource"
        const val PARAM_BOOSTER_TYPE = "booster_type"
        const val PARAM_THEME = "themeName"
        const val PARAM_GAME_MODE = "gameMode"
        const val PARAM_REPEAT_MODE = "repeatMode"
        const val PARAM_IS_LOGGED_IN = "isUserLoggedIn"
        const val PARAM_TLE_NAME = "tleName"
        const val PARAM_ADVENT_NAME = "adventName"
        const val PARAM_TLE_SHORT_NAME = "tleShortName"
        const val PARAM_TLE_LEVEL_NUMBER = "tleLevelNumber"
        const val PARAM_ADVENT_TLE_LEVEL_NUMBER = "adventTleLevelNumber"
        const val PARAM_HOURS_PASSED_SINCE_FIRST_TLE =
            "hoursPassedSinceFirstTleLaunchEver"
        const val PARAM_HOURS_PASSED_SINCE_FIRST_ADVENT =
            "hoursPassedSinceFirstAdventTleLaunchEver"
        const val PARAM_HOURS_PASSED_SINCE_FIRST_STLE =
            "hoursPassedSinceFirstShortTleLaunchEver"
        const val PARAM_INTER_GLOBAL = "inter_global"
        const val PARAM_INTER_PER_DAY = "inter_per_day"
        const val PARAM_INTER_IN_SESSION = "inter_in_session"
        const val PARAM_LEVEL_NUMBER = "levelNumber"
        const val PARAM_AWAY_TIME = "awayTime"
        const val PARAM_DEFEAT_COUNT = "looseCount"
        const val PARAM_PROMO_SOURCE = "promoSource"

        const val LOG_TAG = "GandalfManager"

        /**
         * completeOffer's deferred SDK action: completes the named offer once the SDK is initialized.
         */
        @JvmStatic
        fun runForKey(manager: GandalfManager, campaignName: String, sdk: sdk.facade.TalvotixSdk) {
            manager.gandalfHolder.gandalf.completeOffer(campaignName)
        }
    }
}
