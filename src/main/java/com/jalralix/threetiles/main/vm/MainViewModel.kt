/*
 * Backs the main menu screen. It exposes state flows for the view to collect: badges, Tle banners
 * and status, meta state, stars, finished levels, onboarding and profile. It turns badge, banner
 * and button clicks and view lifecycle callbacks into analytics events, dialogs and router
 * navigation. Two flows are collected from init for the view model's lifetime: resume results from
 * the resumption handler, and NorlaTix show requests from finishedNorlaTixAutoShowHelper.
 * Lifecycle callbacks set and clear flags on shared helpers so they act only while the screen is
 * shown. Work that must outlive the screen, such as finishing a theme or starting a NorlaTix
 * event, runs in appScope rather than viewModelScope, which is cancelled when the view model is
 * cleared.
 */
package com.jalralix.threetiles.main.vm

import analytics.events.NorlaTixSource
import analytics.events.ScreenType
import analytics.events.SectionKey
import analytics.events.TleCategoryKey
import analytics.events.trackMenuScreenAction
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics2.OnboardingAnalyticsTracker
import app.badge.BadgesManager
import app.badge.BadgeState
import app.chest.TleInfo
import app.chest.TleState
import app.chest.TleStatus
import app.chest.asTleInfoSequence
import app.chest.isActual
import app.data.MetaRepository
import app.dialog.showSingleInFragment
import app.file.InternetObserver
import app.game.IxreRioController
import app.game.GameExitEventHelper
import app.navigation.AppRouter
import app.navigation.Screens
import app.chest.getTheme
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingManager
import app.purchase.RefillHost
import app.remoteconfig.RemoteConfig
import app.sync.isRelevant
import app.obratra.ObraTraStatus
import app.obratra.findEvent
import app.obratra.usecase.StartObraTraUseCase
import app.tle.usecase.OpenTleUseCase
import app.refill2.StarCounter
import app.timesync.TrustedTimeManager
import appscope.AppScope
import com.jalralix.threetiles.boosters.StarManager
import com.jalralix.threetiles.collections.CollectionManager
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelCampaignOpener
import com.jalralix.threetiles.deeplink.resumption.MainAppResumptionHandler
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.norlatix.common.ui.intro.NorlaTixIntroDialog
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import com.jalralix.threetiles.menu.vm.MenuSectionViewModel
import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.meta.download.MetaDownloadDialog
import com.jalralix.threetiles.meta.editor.view.MetaEditorDialog
import priority.TlePriorityManager
import profile.ProfileRepository
import com.jalralix.threetiles.subscription.SubscriptionManager
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.sync.core.filterRelevantSyncState
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleType
import valranor.usecase.StartValraNorUseCase
import valranor.ValraNorStatus
import valranor.findRace
import app.norlatix.autointro.UseRemainingLayersUseCase
import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper
import app.norlatix.autointro.NorlaTixAutoIntroHelper
import app.norlatix.autointro.MainScreenPresenter
import app.norlatix.autointro.StarsSufficiencyObserver
import app.norlatix.autointro.ThemeCompletionFlow
import time.week.NorlaTixType
import app.meta.layers.MetaLayerWithConfig
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.asFlow

/**
 * resumptionHandler is passed to the superclass and is also collected here in setupAppResumption,
 * so both see the same handler.
 */
@Suppress("TooManyFunctions")
class MainViewModel @Inject constructor(
    val router: AppRouter,
    private val levelProgressManager: LevelProgressManager,
    private val badgesManager: BadgesManager,
    private val gandalfManager: GandalfManager,
    private val ixreRioRvHelper: IxreRioController,
    internal val openTleUseCase: OpenTleUseCase,
    private val analytics: AnalyticsTracker,
    private val tleManager: TleManager,
    private val badgesRefreshHelper: MainScreenPresenter,
    private val gameExitEventHelper: GameExitEventHelper,
    private val collectionManager: CollectionManager,
    private val bonusController: ProductBonusController,
    private val subscriptionManager: SubscriptionManager,
    private val starManager: StarManager,
    private val metaStateManager: MetaStateManager,
    private val dialogManager: DialogManager,
    private val themeCompletionFlow: ThemeCompletionFlow,
    private val onboardingManager: OnboardingManager,
    private val starsSufficiencyObserver: StarsSufficiencyObserver,
    private val metaRepository: MetaRepository,
    private val appScope: AppScope,
    private val useRemainingLayersUseCase: UseRemainingLayersUseCase,
    private val openDailyWheelUseCase: DailyWheelCampaignOpener,
    private val onboardingAnalyticsTracker: OnboardingAnalyticsTracker,
    private val remoteConfig: RemoteConfig,
    private val tlePriorityManager: TlePriorityManager,
    private val sync: SyncState,
    private val resumptionHandler: MainAppResumptionHandler,
    private val profileRepository: ProfileRepository,
    private val valraNorManager: ValraNorManager,
    private val obraTraManager: ObraTraManager,
    internal val startValraNorUseCase: StartValraNorUseCase,
    internal val startObraTraUseCase: StartObraTraUseCase,
    private val norlaTixAutoIntroHelper: NorlaTixAutoIntroHelper,
    private val trustedTimeManager: TrustedTimeManager,
    private val internetObserver: InternetObserver,
    private val finishedNorlaTixAutoShowHelper: FinishedNorlaTixAutoShowHelper,
) : MenuSectionViewModel(resumptionHandler) {

    val badges: StateFlow<List<List<BadgeState>>?> = badgesManager.getMainBadges()

    val tleBanners: StateFlow<List<TleInfo>?> = badgesManager.getTleBanners()

    // Converts the Rx stream into a StateFlow that starts collecting at once and reads false until
    // the first emission arrives.
    val showCollectionsHint: StateFlow<Boolean> =
        collectionManager.observeCollectionHintState()
            .asFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val tleStatus: StateFlow<TleStatus?> = tleManager.status

    // Collected eagerly in viewModelScope, so readers get null until the priority manager emits.
    val tlePriority = tlePriorityManager.state.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null,
    )

    val metaState: StateFlow<MetaState?> = metaStateManager.getState()

    val starCounter: StateFlow<StarCounter> = starManager.getCounter()

    // Reads 0 until the progress manager reports a count.
    val finishedLevelsCount: StateFlow<Int> =
        levelProgressManager.observeFinishedLevelsCount()
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val onboardingState = onboardingManager.state

    // The ready theme is first held as a StateFlow starting at null, then passed through the sync
    // relevance filter. finishReadyTheme reads this flow and still checks isRelevant on the
    // result.
    val readyToAutoFinishTheme = starsSufficiencyObserver.readyToAutoFinishTheme
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        .filterRelevantSyncState(sync = sync)

    val themeCompletionFlowState = themeCompletionFlow.getFlowState()

    // WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
    // leaves, so a brief re-subscription does not restart it. It reads null until the repository
    // emits.
    val profile = profileRepository.observe()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    init {
        // Resume handling is wired before the NorlaTix request collection below, and both run in
        // viewModelScope.
        setupAppResumption()

        finishedNorlaTixAutoShowHelper.showNorlaTixRequest
            .onEach { request ->
                runCatching {
                    // The when covers both NorlaTix types: Race opens the valraNor screen and Rush
                    // opens the obraTra screen, each for the request's event id.
                    when (request.norlaTixType) {
                        NorlaTixType.Race -> router.navigateTo(Screens.valraNor(request.eventId))
                        NorlaTixType.Rush -> router.navigateTo(Screens.obraTra(request.eventId))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun setupAppResumption() {
        resumptionHandler.events
            .onEach { result ->
                when (result) {
                    is MainAppResumptionHandler.ResumeResult.OpenCoreMode -> {
                        // Uses the DeepLink source, which makes playNextLevel skip its Play
                        // analytics event.
                        playNextLevel(GameFragment.Source.DeepLink)
                    }

                    is MainAppResumptionHandler.ResumeResult.OpenTle -> {
                        // Waits 500 ms before reading the status. The collector stays suspended
                        // for that time, so it handles no other resume result meanwhile.
                        delay(500)
                        val freshestStatus = tleManager.detectFreshestStatus()

                        // Picks the Tle to open. If a category is given and its info is actual,
                        // that one is used. Otherwise, when openAny is set, it takes the first
                        // actual entry in the status sequence; if not, the result is null. For
                        // example, a requested category that is no longer actual, with openAny
                        // true, falls back to the first actual Tle.
                        val tleInfo = result.tleCategory
                            ?.let { category -> freshestStatus.tleInfo(category) }
                            ?.takeIf { tleInfo -> tleInfo.isActual() } ?: when {
                            result.openAny -> freshestStatus
                                .asTleInfoSequence()
                                .filter { tleInfo -> tleInfo.isActual() }
                                .firstOrNull()

                            else -> null
                        }

                        // Opens nothing when no actual Tle was found. skipLevelOpenedEvent is set
                        // because this open comes from a resume, not a tap.
                        if (tleInfo?.isActual() == true) {
                            openTle(result.source, tleInfo.type, skipLevelOpenedEvent = true)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    // Sums the prices of layers not yet used and returns null when there is no meta state or no
    // layer list. For example, layers priced 10, 20 and 30 with the first used give 50. If every
    // layer is used, the result is 0, because sumOf over an empty list is 0.
    fun computeThemeCompletionCost(): Int? {
        val state = metaState.value ?: return null
        val layers = state.layersAndConfigs ?: return null
        return layers.filterNot { layerWithConfig -> layerWithConfig.layer.isUsed }
            .sumOf { layerWithConfig -> layerWithConfig.price }
    }

    // Runs in appScope on Main.immediate, so it is not cancelled with the view model.
    fun finishReadyTheme() {
        appScope.launch(Dispatchers.Main.immediate) {
            // Suspends until the filtered flow yields a value. It then stops silently if there is
            // no ready theme, if the status is not relevant to the current sync state, or if meta
            // state is missing.
            val statusData = readyToAutoFinishTheme.first() ?: return@launch
            val readyTheme = statusData.data ?: return@launch
            if (!statusData.isRelevant(sync)) return@launch
            val state = metaState.value ?: return@launch

            // The ready theme must be the one currently in meta state; otherwise no stars are
            // spent.
            if (readyTheme != state.theme) return@launch
            val cost = computeThemeCompletionCost() ?: return@launch

            // Stars are deducted before the remaining layers are applied. With a cost of 50, the
            // counter changes by -50 as a non-pending change.
            starManager.change(-cost, isPending = false)
            useRemainingLayersUseCase.run(readyTheme)
        }
    }

    // Takes a single snapshot of the layers on the IO dispatcher instead of observing further
    // changes.
    suspend fun getMetaLayers(theme: Theme): List<MetaLayerWithConfig> {
        return withContext(Dispatchers.IO) {
            metaRepository.observeLayersWithConfig(theme).first()
        }
    }

    fun handleBadgeClick(badge: BadgeState) {
        // Every badge click is reported to the badges manager first, before the type-specific
        // branch below.
        badgesManager.onBadgeClicked(badge)

        when (badge) {
            is BadgeState.LtoBadge -> {
                analytics.trackMenuScreenAction(
                    ScreenType.Main,
                    SectionKey.FeatureSection.BadgeFeature,
                )
                // The campaign is presented in viewModelScope, so the launch is cancelled if the
                // view model is cleared.
                viewModelScope.launch {
                    gandalfManager.presentCampaign(badge.event)
                }
            }

            is BadgeState.IxreRioBadge -> {
                analytics.trackMenuScreenAction(
                    ScreenType.Main,
                    SectionKey.FeatureSection.DailyBonusFeature,
                )
                ixreRioRvHelper.presentIxreRioCampaign()
            }

            is BadgeState.TleEnterBadge -> {
                analytics.trackMenuScreenAction(
                    ScreenType.Main,
                    SectionKey.FeatureSection.TleFeature,
                )
                openTle(
                    tleSource = TleCategoryKey.MainScreen,
                    tleType = badge.tleInfo.type,
                )
            }

            is BadgeState.DailyWheelBadge -> {
                analytics.trackMenuScreenAction(
                    ScreenType.Main,
                    SectionKey.FeatureSection.DailyWheelFeature,
                )
                viewModelScope.launch {
                    // activeOnly = false lets the wheel open from the badge without requiring an
                    // active campaign.
                    openDailyWheelUseCase.open(activeOnly = false)
                }
            }

            is BadgeState.NorlaTixBadge -> {
                // The analytics key depends on the NorlaTix type: Race reports ValraNorFeature and
                // Rush reports ObraTraFeature.
                when (badge.norlaTixType) {
                    NorlaTixType.Race -> {
                        analytics.trackMenuScreenAction(
                            ScreenType.Main,
                            SectionKey.FeatureSection.ValraNorFeature,
                        )
                    }

                    NorlaTixType.Rush -> {
                        analytics.trackMenuScreenAction(
                            ScreenType.Main,
                            SectionKey.FeatureSection.ObraTraFeature,
                        )
                    }
                }
                // Two gates come before any navigation. First, trusted time must be known and
                // trusted, otherwise a General error dialog is shown. Then the device must be
                // online, otherwise a NoInternet error dialog is shown. Because time is checked
                // first, when both fail only the General error appears.
                val trustedTimeStatus = trustedTimeManager.status.value
                if (trustedTimeStatus == null || !trustedTimeStatus.isTimeTrusted) {
                    dialogManager.showSingleInFragment(
                        SimpleErrorDialog.Args(SimpleErrorDialog.ErrorType.General),
                    )
                    return
                }

                if (!internetObserver.isConnected().value) {
                    dialogManager.showSingleInFragment(
                        SimpleErrorDialog.Args(SimpleErrorDialog.ErrorType.NoInternet),
                    )
                    return
                }

                // The event is looked up by id in the current status. If the status is null or has
                // no match, the click does nothing more. A Ready state shows the intro dialog with
                // the Badge source, and any other state opens the event screen directly.
                val eventId = badge.eventId
                if (badge.norlaTixType == NorlaTixType.Race) {
                    val race = valraNorManager.status.value?.findRace(eventId)
                    if (race != null) {
                        if (race is ValraNorStatus.RaceState.ReadyRace) {
                            dialogManager.showSingleInFragment(
                                NorlaTixIntroDialog.NorlaTixIntroFactory(
                                    norlaTixType = NorlaTixType.Race,
                                    source = NorlaTixSource.Badge,
                                    eventId = eventId,
                                ),
                            )
                        } else {
                            router.navigateTo(Screens.valraNor(eventId))
                        }
                    }
                } else if (badge.norlaTixType == NorlaTixType.Rush) {
                    val event = obraTraManager.status.value?.findEvent(eventId)
                    if (event != null) {
                        if (event is ObraTraStatus.ObraTraEvent.ReadyEvent) {
                            dialogManager.showSingleInFragment(
                                NorlaTixIntroDialog.NorlaTixIntroFactory(
                                    norlaTixType = NorlaTixType.Rush,
                                    source = NorlaTixSource.Badge,
                                    eventId = eventId,
                                ),
                            )
                        } else {
                            router.navigateTo(Screens.obraTra(eventId))
                        }
                    }
                }
            }
        }
    }

    fun handleTleBannerClick(tleType: TleType) {
        // Reports the same analytics key and source as a TleEnterBadge click.
        analytics.trackMenuScreenAction(
            ScreenType.Main,
            SectionKey.FeatureSection.TleFeature,
        )
        openTle(
            tleSource = TleCategoryKey.MainScreen,
            tleType = tleType,
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The theme completion flow is destroyed only here, after the base class has been cleared.
        themeCompletionFlow.destroy()
    }

    fun onCollectionHintShown() {
        collectionManager.onCollectionHintShown()
    }

    fun onGamePassPurchased(tleType: TleType) {
        viewModelScope.launch {
            // Waits until the status shows this Tle type as Active, then opens it with fromMap
            // set. If it never becomes active, the coroutine waits until viewModelScope is
            // cancelled.
            tleManager.status.filter { status ->
                status?.tleInfo(tleType)?.state == TleState.Active
            }.first()

            openTle(
                tleSource = TleCategoryKey.MainScreen,
                tleType = tleType,
                fromMap = true,
            )
        }
    }

    fun onMetaBtnClicked() {
        // Does nothing while meta state is null. Ready resources open the editor, and otherwise
        // the download dialog is shown.
        metaState.value?.let { state ->
            if (state.areResourcesReady) {
                showMetaEditor(SectionKey.FeatureSection.MetaButtonFeature)
            } else {
                dialogManager.showSingleInFragment(MetaDownloadDialog.MetaDownloadDialogFactory())
            }
        }
    }

    fun onMetaFinalChestDialogClosed() {
        themeCompletionFlow.onBonusDialogClosed()
    }

    fun onMetaImageShown() {
        themeCompletionFlow.onImageShown()
    }

    fun onNewThemeDialogClosed() {
        themeCompletionFlow.onNewThemeDialogClosed()
    }

    // Pairs with onStoppedOrHidden, which reverses each of these three calls.
    fun onShownAndEnterAnimationFinished() {
        themeCompletionFlow.onViewStart()
        norlaTixAutoIntroHelper.isMainScreenActive = true
        finishedNorlaTixAutoShowHelper.setResumed(true)
    }

    override fun onStart() {
        super.onStart()
        // The subscription manager sees the menu as not ready from start until onStartAndReady
        // sets it to true.
        subscriptionManager.setMenuScreenReady(false)
        badgesRefreshHelper.onViewStart()
    }

    fun onStartAndReady() {
        gameExitEventHelper.onMainScreenOpened()
        subscriptionManager.setMenuScreenReady(true)
    }

    override fun onStartedAndShown() {
        super.onStartedAndShown()
    }

    override fun onStop() {
        super.onStop()
        // onStoppedOrHidden also calls onViewStop, so a stop can reach the theme completion flow
        // through both callbacks.
        themeCompletionFlow.onViewStop()
    }

    override fun onStoppedOrHidden() {
        super.onStoppedOrHidden()
        themeCompletionFlow.onViewStop()
        norlaTixAutoIntroHelper.isMainScreenActive = false
        finishedNorlaTixAutoShowHelper.setResumed(false)
    }

    fun onTleButtonClicked(
        tleType: TleType,
        isSecondaryButton: Boolean,
    ) {
        analytics.trackMenuScreenAction(
            ScreenType.Main,
            if (isSecondaryButton) {
                SectionKey.FeatureSection.LongTleButtonFeature
            } else {
                SectionKey.FeatureSection.TleButtonFeature
            },
        )
        openTle(
            tleSource = if (isSecondaryButton) {
                TleCategoryKey.MainScreenLongButton
            } else {
                TleCategoryKey.MainScreenButton
            },
            tleType = tleType,
        )
    }

    fun onViewCreated() {
        // Registers the refill host and badge refresh for the view's lifetime; onViewDestroyed
        // releases both.
        ixreRioRvHelper.onViewCreated(RefillHost.Main)
        badgesRefreshHelper.onViewCreated()
    }

    fun onViewDestroyed() {
        ixreRioRvHelper.onViewDestroyed()
        badgesRefreshHelper.onViewDestroyed()
    }

    // Always reports fromMainScreen = true. The level callback opens the game on that level in the
    // TLE type's theme; Screens.game takes no level-opened flag, so skipLevelOpenedEvent is not
    // passed on.
    fun openTle(
        tleSource: TleCategoryKey,
        tleType: TleType,
        skipLevelOpenedEvent: Boolean = false,
        fromIntro: Boolean = false,
        fromMap: Boolean = false,
    ) {
        // Launched in viewModelScope, so a pending open is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            openTleUseCase.start(
                tleSource = tleSource,
                tleType = tleType,
                fromIntro = fromIntro,
                fromMainScreen = true,
                fromMap = fromMap,
                starter = { level ->
                    router.navigateTo(
                        Screens.game(
                            id = level,
                            theme = tleType.getTheme(),
                            source = GameFragment.Source.Unknown,
                        ),
                    )
                },
            )
        }
    }

    fun playNextLevel(source: GameFragment.Source) {
        // The onboarding trigger runs in appScope so it outlives the screen, which is being left
        // for the game.
        if (onboardingManager.isDone().not()) {
            appScope.launch {
                onboardingManager.trigger(OnboardingEvent.GameStarted)
            }
        }

        if (source != GameFragment.Source.DeepLink) {
            analytics.trackMenuScreenAction(ScreenType.Main, SectionKey.FeatureSection.PlayFeature)
        }

        // Pending bonuses are reset before navigating to the game.
        bonusController.resetPendingBonuses()
        router.navigateTo(Screens.game(source = source))

        // isDone is read again here. The trigger launched above runs in its own coroutine, and
        // this check does not wait for it.
        if (!onboardingManager.isDone()) {
            trackOnboardingAnalytics("ftue2_19_meta_tutor_8_4level_play_tapped")
        }
    }

    fun showMetaEditor(source: SectionKey.FeatureSection) {
        dialogManager.showSingleInFragment(MetaEditorDialog.DialogFactory())
        analytics.trackMenuScreenAction(ScreenType.Main, source)
    }

    // Starts the event in appScope, then opens its screen only if the returned status holds the
    // event in the Active state. A null status, a missing event or any other state leads to no
    // navigation.
    fun startNorlaTixEvent(
        norlaTixType: NorlaTixType,
        source: NorlaTixSource,
        eventId: String,
    ) {
        appScope.launch {
            when (norlaTixType) {
                NorlaTixType.Race -> {
                    val status = startValraNorUseCase(source, eventId)
                    status?.findRace(eventId)?.let { race ->
                        if (race is ValraNorStatus.RaceState.ActiveRace) {
                            router.navigateTo(Screens.valraNor(eventId))
                        }
                    }
                }

                NorlaTixType.Rush -> {
                    val status = startObraTraUseCase(source, eventId)
                    status?.findEvent(eventId)?.let { event ->
                        if (event is ObraTraStatus.ObraTraEvent.ActiveEvent) {
                            router.navigateTo(Screens.obraTra(eventId))
                        }
                    }
                }
            }
        }
    }

    fun trackOnboardingAnalytics(event: String) {
        // Passes the raw event name straight to the onboarding tracker.
        onboardingAnalyticsTracker.track(event)
    }
}
