/*
 * Runs the tile-matching game screen: it loads or generates a level, starts the game controller
 * with it, and passes each player action and game change on to the booster, hint, sound,
 * statistics, onboarding, analytics and dialog collaborators it is given by injection. A start
 * request goes through startGame, which resolves the level, theme and saved game on the IO
 * dispatcher and then returns to the main thread for onGameStart; the level and theme flows
 * published there feed the booster states, badges and the resumption handler. Player input arrives
 * through gameEvent and the booster, tray and revive methods, and a GameFinishedEvent leads to
 * onGameFinish, which clears the saved game and branches into win or loss handling. Lifecycle
 * callbacks pause and resume timers and sync, save the game on pause, and onCleared tears the
 * collaborators down. Exits, restarts and switches between Tle levels and core levels each end in
 * router.exitFromGame or a fresh startGame.
 */
package com.jalralix.threetiles.game.vm

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import exitdialog.ExitConfirmDialogProvider
import app.ixnodor.BoosterRvLimitManager
import app.ixnodor.LevelDefeatCounter
import app.ixnodor.getRefillParams
import app.ixnodor.setRefillParams
import com.jalralix.threetiles.ads.audio.AudioAdPresenter
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.game.vm.GameResumptionHandler
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.free_boosters_on_exit.dialog.FreeBoostersDialogFactory
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.game.vm.state.storage.PersistedGame
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.stones.StonesTutorController
import com.jalralix.threetiles.sync.core.SyncManager
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.theme.ThemeManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import com.jalralix.threetiles.wheel.robbery.RobberyWheelDialogProvider
import com.jalralix.threetiles.win.GameWinDialogRequest
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.allavio.ExitGiftManager
import analytics.events.ClickSource
import analytics.events.BubbleCloseReason
import analytics.events.TleCategoryKey
import analytics.events.trackCrossPromoBubbleTapped
import analytics.events.trackLevelFailed
import analytics.events.trackLevelStarted
import app.purchase.RefillHost
import app.theme.GameThemeHolder
import app.optional.Optional
import app.analytics2.CompleteTleLevelsTracker
import app.analytics2.OnboardingAnalyticsTracker
import app.analytics2.getFuuFactor
import app.analytics2.onLevelStarted
import jalvevex.ShuffleTutorController
import tiles.isJoker
import tiles.isStone
import game.boosters.FiniteType
import game.boosters.reviveAmount
import app.badge.BadgeState
import app.badge.BadgesManager
import app.badge.StarterPackObserver
import app.badge.withStarterPackParam
import livedata.rx.toLiveData
import app.di.AppConfig
import app.session2.SessionStats
import app.chest.TleStatus
import app.chest.LongTleInfo
import app.chest.TleInfo
import app.chest.getTleType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.obstacles.ObstacleManager
import javax.inject.Inject
import appscope.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx3.asObservable
import app.infinity.InfinityManager
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingManager
import app.onboarding.OnboardingState
import app.onboarding.gameEvent
import app.onboarding.isMainScreenAllowed
import game.RestartSource
import app.idle.InGameTimeEventManager
import app.prefs.asFlow
import app.levels.Level
import app.levels.getGameMode
import app.levels.isCore
import app.levels.isTle
import app.data.LevelRepository
import app.data.LevelStatsRepository
import app.qte.QteManager
import app.qte.QteStatus
import evbeza.EvbeZaManager
import app.revive.ReviveUseTracker
import priority.TlePriorityManager
import app.refill2.PendingProductBonus
import app.game.model.CollapseTilesChange
import app.game.model.ExtendTrayEvent
import app.game.model.GameChange
import app.game.model.GameController
import app.game.model.GameEvent
import app.game.model.GameFinishedEvent
import app.game.model.GameStartChange
import app.game.model.GameState
import app.game.model.HintEvent
import app.game.model.JokerAppearanceCompleteEvent
import app.game.model.LevelPreparedChange
import app.game.model.ReviveEvent
import app.game.model.ShuffleEvent
import app.game.model.UndoEvent
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.restart_confirm.RestartConfirmDialogProvider
import timber.log.Timber
import app.sentinel.SentinelBase
import app.gamestate.GameStateStorage
import app.banner.BannerController
import app.chest2.GarlaLinManager
import app.dialog.DialogOptions
import app.dialog.DialogType
import app.dialog.showSingleInFragment
import game.rules.isSecondExtraCellClicked
import game.rules.isSecondExtraCellOpened
import app.shop.ShopOpenSource
import app.game.AddCellBubbleConfig
import app.game.AddCellBubbleViewModel
import app.game.BlinkDelayController
import app.game.BonusGranter
import app.game.BoosterTapCampaignHelper
import app.game.BoostersGameController
import app.game.BubbleHint
import app.game.BubbleHintManager
import app.game.IxreRioController
import app.game.GameBoosterState
import app.game.GameExitEventHelper
import app.game.SpinHintListener
import prirafen.NorlaTixSource
import app.game.GameTimeTracker
import app.game.InAppPromoBannerHelper
import app.game.InitialBonusController
import app.game.LevelGenerator
import app.game.LevelOpenedEventTracker
import app.game.LoseDialogController
import app.game.NextLevelAllowanceHelper
import app.game.OpenLevelPrizeUseCase
import app.game.PointsManager
import app.game.PromoBannerSource
import app.game.RvPromoBannerClickHandler
import app.game.HintFinder
import app.game.TleBubbleHint
import app.game.TleCompletionController
import app.game.TleWinDialogController
import app.game.observeIsTrayCritical
import app.game.observeTleExpiration
import app.navigation.AppRouter
import app.shop.ShopBadgeState
import app.tle.usecase.OpenTleUseCase
import app.campaign.promo.RvPromoBanner
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import app.sound.SoundHost
import app.sound.sound
import app.levels2.GandalfLevelTracker
import app.ixnodor.addBoosterRvLimits
import app.ixnodor.emptyEventParams
import app.chest.getTleTheme
import app.game.SecondCellConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * The SavedStateHandle carries the screen's arguments and the current level id under the keys
 * "levelId", "ARG_SOURCE", "ARG_INITIAL_THEME" and "ARG_IS_TLE_INITIALLY", so they survive the
 * view model being recreated. Many constructor values are public, and the helper objects built in
 * this class (GameStartAction, the task classes, the badge and theme helpers) receive this whole
 * instance.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class GameViewModel @Inject constructor(
    private val savedState: SavedStateHandle,
    private val router: AppRouter,
    val levelRepository: LevelRepository,
    val pointsManager: PointsManager,
    val levelTimeManager: GameTimeTracker,
    val levelStatsRepository: LevelStatsRepository,
    val gameStateController: GameController,
    val generateLevelMapUseCase: LevelGenerator,
    val gandalfManager: GandalfManager,
    private val boosterTapCampaignHelper: BoosterTapCampaignHelper,
    val gameStateStorage: GameStateStorage,
    private val boostersGameController: BoostersGameController,
    override val soundEffectPlayer: SoundEffectPlayer,
    private val gameStateSoundHelper: SpinHintListener,
    val analytics: AnalyticsTracker,
    private val addCellBlinkController: BlinkDelayController,
    private val addCellBubbleController: AddCellBubbleViewModel,
    private val qteManager: QteManager,
    val bonusController: ProductBonusController,
    private val ixreRioRvHelper: IxreRioController,
    val tleManager: TleManager,
    val dialogManager: DialogManager,
    val dialogObserver: DialogObserver,
    private val debugPrefs: DebugPreferences,
    private val appConfig: AppConfig,
    val bubbleHintManager: BubbleHintManager,
    val openTleUseCase: OpenTleUseCase,
    val openLevelPrizeUseCase: dagger.Lazy<OpenLevelPrizeUseCase>,
    private val initialBonusController: InitialBonusController,
    val themeManager: ThemeManager,
    val gameThemeHolder: GameThemeHolder,
    val garlaLinManager: GarlaLinManager,
    private val tleStyledWinHelper: TleWinDialogController,
    val gandalfLevelTracker: GandalfLevelTracker,
    val levelProgressManager: LevelProgressManager,
    private val rvPromoBannerClickHandler: RvPromoBannerClickHandler,
    val badgesManager: BadgesManager,
    private val gameExitEventHelper: GameExitEventHelper,
    val levelOpenedEventHelper: LevelOpenedEventTracker,
    val loseDialogController: LoseDialogController,
    val remoteConfig: RemoteConfig,
    private val shopBadgeHelper: ShopBadgeState,
    private val starterPackObserver: StarterPackObserver,
    private val statisticsManager: SessionStats,
    private val evbeZaManager: EvbeZaManager,
    val tleCompletionController: TleCompletionController,
    val freeBoostersOnExitManager: ExitGiftManager,
    private val stoneTilesController: StonesTutorController,
    private val jalveVexManager: ShuffleTutorController,
    val levelBonusCollectedEventHelper: NextLevelAllowanceHelper,
    private val bannerManager: BannerController,
    private val grantMetaStarUseCase: BonusGranter,
    val metaStateManager: MetaStateManager,
    private val completeTleLevelsTracker: CompleteTleLevelsTracker,
    private val audioAdPresenter: AudioAdPresenter,
    val crashlyticsWrapper: CrashReporter,
    val appScope: AppScope,
    val infinityManager: InfinityManager,
    private val inAppPromoBannerHelper: InAppPromoBannerHelper,
    private val obstacleManager: ObstacleManager,
    val onboardingManager: OnboardingManager,
    private val onboardingAnalyticsTracker: OnboardingAnalyticsTracker,
    private val suggestionUseCase: dagger.Lazy<HintFinder>,
    val tlePriorityManager: TlePriorityManager,
    val syncManager: SyncManager,
    val sync: SyncState,
    private val syncHelper: NorlaTixSource,
    val levelDefeatCounter: LevelDefeatCounter,
    val boosterRvLimitManager: BoosterRvLimitManager,
    val reviveUseTracker: ReviveUseTracker,
    private val appResumptionHandler: GameResumptionHandler,
    private val inGameTimeEventManager: InGameTimeEventManager,
    val valraNorManager: ValraNorManager,
    val obraTraManager: ObraTraManager,
) : BaseViewModel(appResumptionHandler),
    SoundHost {

    // Read lazily from the saved "ARG_SOURCE" ordinal. An ordinal that is missing or out of range
    // yields null, not an exception, because readSourceArg uses getOrNull. The value is passed to
    // trackLevelStarted whenever a new level is started.
    val source: GameFragment.Source? by lazy { readSourceArg() }

    // restartGame sets this before it calls startGame, and the stay-in-game branch of closeTle
    // resets it to null. onGameStart sends it to trackLevelStarted only for a level that is not
    // resumed from a saved game.
    var restartSource: RestartSource? = null
    // Resolved from the saved "ARG_INITIAL_THEME" ordinal, with -1 standing in for a missing
    // argument so that getOrNull returns null. A theme that is found is pushed into
    // gameThemeHolder during construction. closeTle pushes it again when it returns from a Tle to
    // the core game.
    private val initialTheme: Theme? = Theme.values()
        .getOrNull(savedState.get<Int>("ARG_INITIAL_THEME") ?: -1)
        ?.also(gameThemeHolder::updateGameTheme)
    // The flow starts with initialTheme and is replaced in onGameStart. Being a StateFlow, it
    // holds only the latest theme and does not emit a value equal to the current one again.
    private val _theme: MutableStateFlow<Theme?> = MutableStateFlow(initialTheme)
    val theme: StateFlow<Theme?> = _theme.asStateFlow()
    // The non-null themes bridged to an Rx Observable, so observeThemeChanges can use Rx operators
    // on them.
    private val themeObservable: Observable<Theme> =
        theme.filterNotNull().asObservable()

    // This stays null until the first onGameStart emits a level. Booster states and other streams
    // that depend on the level read it through filterNotNull, so they wait for that first level.
    private val _level: MutableStateFlow<Level?> = MutableStateFlow(null)
    val level: StateFlow<Level?> = _level.asStateFlow()

    // transformLatest restarts ThemeBadgesTransformer on every theme change and cancels the
    // collection made for the previous theme. Each list the transformer emits then passes through
    // BadgesUpdater before it reaches a collector.
    @OptIn(ExperimentalCoroutinesApi::class)
    val badges: Flow<List<BadgeState>> = theme.transformLatest<Theme?, List<BadgeState>> {
        ThemeBadgesTransformer(this@GameViewModel)(this as FlowCollector<Any?>, it)
    }.onEach(BadgesUpdater(this)::invoke)

    // Exposes the same changes stream that observeGameStateChanges subscribes to in init.
    val gameStateChange: Observable<GameChange> = gameStateController.changes
    // Has no replay buffer, so a signal sent while nothing collects is lost. It is internal so
    // that helpers holding this view model can emit into it.
    internal val _showPauseDialog = MutableSharedFlow<Unit>()
    val showPauseDialog: SharedFlow<Unit> = _showPauseDialog.asSharedFlow()
    val showAddCellBubble: SingleLiveEvent<AddCellBubbleConfig> = addCellBubbleController.showBubble
    val addCellBlinkDelay: MutableLiveData<Long> = addCellBlinkController.getBlinkDelay()

    // The stream is built lazily on first access. Once built, SharingStarted.Eagerly keeps it
    // collected in viewModelScope until the view model is cleared. The value starts as null, and
    // onMainBoosterClicked ignores a tap while it is null or not yet initialized. The Rx side of
    // the subscription is tied to onClearedDisposable.
    val undoBooster: StateFlow<GameBoosterState?> by lazy {
        boostersGameController.observeBooster(BoosterType.UNDO, level.filterNotNull(), onClearedDisposable)
            .asFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }
    // Built the same way as undoBooster and read by onMainBoosterClicked for BoosterType.HINT.
    val hintBooster: StateFlow<GameBoosterState?> by lazy {
        boostersGameController.observeBooster(BoosterType.HINT, level.filterNotNull(), onClearedDisposable)
            .asFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }
    // Built the same way as undoBooster and read by onMainBoosterClicked for BoosterType.SHUFFLE.
    val shuffleBooster: StateFlow<GameBoosterState?> by lazy {
        boostersGameController.observeBooster(BoosterType.SHUFFLE, level.filterNotNull(), onClearedDisposable)
            .asFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }
    // Besides its own collectors, onExtendTrayClicked reads this value and extraCellsState maps
    // it. A tray extension is refused while the value is null or not initialized.
    val extraCellBooster: StateFlow<GameBoosterState?> by lazy {
        boostersGameController.observeBooster(BoosterType.EXTRA_CELL, level.filterNotNull(), onClearedDisposable)
            .asFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    val qteStatus: LiveData<QteStatus> = qteManager.observeStatus().toLiveData()
    val tipInfo: LiveData<BubbleHint> = bubbleHintManager.observeBubbleTips().toLiveData()
    // This comes from observeRefill. It is an empty list whenever a tray-extension or
    // single-revive refill was already handled inside the view model, so the screen is given
    // nothing to show for it.
    val refillRequest: LiveData<List<PendingProductBonus>> =
        observeRefill().toLiveData()
    // Posted from two places: the refill path, which carries the pending bonus and the full list,
    // and a manual tray extension, which uses ExtendTrayRequest.free.
    val extendTrayRequest = SingleLiveEvent<ExtendTrayRequest>()

    // onGameLost disposes this composite and onGameWin only clears it. Under RxJava's rules, a
    // disposed CompositeDisposable disposes anything added afterwards at once, while a cleared one
    // stays usable.
    private val onGameFinishedDisposable = CompositeDisposable()

    // Filled only when the debug preference showStreakInfo is on; handleGameStartChange builds the
    // text.
    val streakInfoData = SingleLiveEvent<String>()

    // Set to true on a GameStartChange and back to false in handleLevelPreparedChange. While it is
    // true, onBackPressed consumes the back press unless forced. It has no value before the first
    // start, which does not count as blocked.
    val blockClicks: MutableLiveData<Boolean> = MutableLiveData()

    // combineLatest emits only after both sources have emitted once. After that, it emits true
    // only while the banner can be shown and the remote-config close button flag is also on.
    val isBannerClosingAvailable: LiveData<Boolean> = Observable.combineLatest(
        bannerManager.observeCanShowBanner(),
        remoteConfig.observeBoolean(RemoteConfigKey.IsBannerCloseButton),
        BiFunction { canShowBanner: Boolean, isCloseButtonEnabled: Boolean ->
            canShowBanner && isCloseButtonEnabled
        },
    ).toLiveData()

    val onboardingState: StateFlow<OnboardingState?> = onboardingManager.state
    // Starts as false and is collected eagerly, so the value is current even before the screen
    // observes it.
    val isTrayCritical: StateFlow<Boolean> =
        observeIsTrayCritical(remoteConfig, gameStateController).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false,
        )

    // These subscriptions run in the constructor, which is before onViewCreated can call
    // startGame. The theme and game-change observers are therefore in place when the first level
    // starts.
    init {
        observeThemeChanges()
        observeGameStateChanges()
        setupSync()
        // The sound helper needs the points manager, and this init block is where it gets it.
        gameStateSoundHelper.pointsManager = pointsManager
        if (appConfig.isDevEnvironment()) {
            // Only in the dev environment: combine waits until the winAfterCollapse preference and
            // a non-null onboarding state have both emitted. After that, any change to either one
            // calls WinAfterCollapseUpdater with the latest pair.
            combine(
                debugPrefs.winAfterCollapse.asFlow(),
                onboardingState.filterNotNull(),
            ) { winAfterCollapse, state ->
                WinAfterCollapseUpdater(this@GameViewModel)(winAfterCollapse, state)
            }.launchIn(viewModelScope)
        }
        audioAdPresenter.resetTimer()
        setupBannerHelpers()
        setupAppResumption()
    }

    private fun readSourceArg(): GameFragment.Source? {
        // -1 stands for a missing argument so that getOrNull returns null.
        val sourceOrdinal = savedState.get<Int>("ARG_SOURCE") ?: -1
        return GameFragment.Source.values().getOrNull(sourceOrdinal)
    }

    // Derived from the current theme. Before any theme is known it falls back to Core, so checks
    // of the form gameMode.isCore() pass before the first start.
    val gameMode: GameMode
        get() = theme.value?.getGameMode() ?: GameMode.Core

    val gameState: GameState? get() = gameStateController.gameState

    // Each read converts the shop badge stream into a new LiveData, so every caller gets its own
    // instance.
    val showShopBadge: LiveData<Boolean> get() = shopBadgeHelper.showShopBadge.toLiveData()
    val tleStatus: StateFlow<TleStatus?> get() = tleManager.status

    var isTlePriorityTracked: Boolean = false

    // Null while no theme is set or when the theme gives no Tle type. The Tle exit, campaign and
    // analytics calls use it through let or forTle.
    private val tleType: TleType?
        get() = theme.value?.getTleType()

    // Holds the current joker-watch subscription, so that each new start can dispose the previous
    // one before it watches again.
    private var jokerAnimationProgressDisposable: Disposable? = null

    // Runs for a LevelPreparedChange. It needs level to be set already; onGameStart emits level
    // before it starts the controller. If level is still null, the method returns before
    // blockClicks is cleared.
    private fun handleLevelPreparedChange() {
        val level = level.value ?: return

        // Bubble hints are given the level only in core mode, which matches the core-only checks
        // in onStart, onStop and onAnyClick.
        if (gameMode.isCore()) {
            bubbleHintManager.onLevelPrepared(level)
        }

        // giveTleBoosters reports whether it granted a start bonus, and the opened-event tracker
        // is told only when it did.
        if (initialBonusController.giveTleBoosters(level)) {
            levelOpenedEventHelper.onStartLevelBonusShown()
        }

        levelOpenedEventHelper.onLevelPrepared(savedState)
        gameExitEventHelper.onGameStart(viewModelScope, level)
        // Lifts the click block that handleGameStartChange set, now that the level is prepared.
        blockClicks.value = false
    }

    @Suppress("ComplexMethod")
    private fun handleGameStartChange(it: GameStartChange) {
        // The debug text walks every layer, column and cell of the starting payload and counts the
        // non-null cells holding a joker. The percent shown is the grade's configured
        // jokerPercent, not a ratio of the counts. Example: 30 tiles, 3 jokers, and a grade with
        // jokerPercent 10 and gradeNumber 4 give "Total tiles count:30", "Jokers count:3(10%)" and
        // "Current grade:4" on three lines. With no current grade, both numbers show as 0.
        val showStreakInfo = debugPrefs.showStreakInfo.get()
        if (showStreakInfo) {
            val initialPayload = it.tiles
            val tilesCount = initialPayload.count()
            var jokersCount = 0
            initialPayload.layers.forEach {
                it.columns.forEach {
                    it.forEach {
                        if (it != null && it.tile.isJoker) {
                            jokersCount++
                        }
                    }
                }
            }
            val currentGrade = evbeZaManager.currentGrade
            val jokerPercent = currentGrade?.jokerPercent ?: 0
            val grade = currentGrade?.gradeNumber ?: 0
            val gradeInfo = buildString {
                append("Total tiles count:$tilesCount")
                append("\nJokers count:$jokersCount")
                append("($jokerPercent%)")
                append("\nCurrent grade:$grade")
            }
            streakInfoData.value = gradeInfo
        }
        // Clicks stay blocked from here until the LevelPreparedChange for this start arrives.
        blockClicks.value = true
    }

    private fun observeJokerAnimationProgress() {
        // skip(1) drops the first emission, and buffer(2) then groups the rest into pairs that do
        // not overlap. Only a pair whose two values differ passes, and take(1) ends the watch
        // after the first such pair. Example: emissions false, true, false skip the first false
        // and form the pair [true, false], which passes. A pair [true, true] is dropped.
        jokerAnimationProgressDisposable?.dispose()
        jokerAnimationProgressDisposable =
            evbeZaManager.observeJokerAnimationProgress()
                .skip(1)
                .buffer(2) // comparing last 2 emits: started, then finished
                .filter { lastTwoEmits -> lastTwoEmits[0] != lastTwoEmits[1] }
                .map { it.first() }
                .take(1)
                .subscribe {
                    // The completion event is followed at once by a save, so a game saved later
                    // resumes with the jokers already in place.
                    gameStateController.handleEvent(JokerAppearanceCompleteEvent)
                    saveGame()
                }.addTo(onClearedDisposable)
    }

    private fun observeRefill(): Observable<List<PendingProductBonus>> {
        // The extra-cell flag is checked before the revive flag. A list holding both flagged
        // bonuses therefore takes the tray-extension path, and the revive bonus stays in that list
        // inside the ExtendTrayRequest. A list with neither flag passes through unchanged.
        return bonusController.observeBonusesToRefill(RefillHost.Game).map {
            val useCellRefillRequest =
                it.firstOrNull { item -> item.refillParams.extras.getBoolean("REFILL_FLAG_USE_EXTRA_CELL") }
            val reviveRefillRequest =
                it.firstOrNull { item -> item.refillParams.extras.getBoolean("REFILL_FLAG_USE_REVIVE") }
            when {
                useCellRefillRequest != null -> observeRefillHandleTrayExtension(
                    useCellRefillRequest,
                    it,
                )

                reviveRefillRequest != null -> observeRefillHandleRevive(reviveRefillRequest, it)
                else -> it
            }
        }
    }

    private fun observeRefillHandleTrayExtension(
        useCellRefillRequest: PendingProductBonus,
        originalList: List<PendingProductBonus>,
    ): List<PendingProductBonus> {
        // Tries the extension as a non-manual use. If the refill has made the booster available,
        // the ExtendTrayEvent is handled here, and no free request is posted because manually is
        // false.
        onExtendTrayClicked(manually = false, isInfinite = false)
        // The counts are read after the attempt above, so they already include any cell it just
        // added.
        val extraCellsCount = gameStateController.gameState?.extraTrayCellsCount ?: 0
        val isSecondExtraCellEnabled = gameStateController.gameState?.isSecondCellEnabled ?: false
        extendTrayRequest.value = ExtendTrayRequest(
            useCellRefillRequest,
            originalList,
            extraCellsCount,
            isSecondExtraCellEnabled,
        )
        // Returning an empty list keeps refillRequest from showing this refill a second time,
        // since extendTrayRequest now carries it.
        return emptyList()
    }

    private fun observeRefillHandleRevive(
        reviveRefillRequest: PendingProductBonus,
        originalList: List<PendingProductBonus>,
    ): List<PendingProductBonus> {
        val reviveAmount = reviveRefillRequest.bonus.reviveAmount
        // A refill worth more than one revive is reported to the lose dialog controller and handed
        // back for the screen to show. A single revive is applied here and the refill is completed
        // on the spot. Example: reviveAmount 3 returns the list, while reviveAmount 1 revives and
        // returns an empty list.
        return if (reviveAmount > 1) {
            loseDialogController.onReviveUsed()
            originalList
        } else {
            onGameRevive(1)
            refillCompleted(originalList)
            emptyList()
        }
    }

    private fun observeThemeChanges() {
        // distinctUntilChanged keeps a repeated theme from pushing the same Tle type twice. Each
        // new theme sets the type, which is null for themes that give none, on both the boosters
        // controller and the qte manager.
        themeObservable
            .distinctUntilChanged()
            .subscribe {
                val tleType = it.getTleType()
                boostersGameController.tleType = tleType
                qteManager.setTleType(tleType)
            }.addTo(onClearedDisposable)
    }

    private fun observeGameStateChanges() {
        gameStateController.changes
            .subscribe {
                // The sound helper sees each change first. Then the start, collapse and prepared
                // changes get their own handling, and then the blink, bubble, EvbeZa, JalveVex and
                // stones controllers all receive the change together with the controller's state
                // at that moment.
                gameStateSoundHelper.handleGameChange(it)

                when (it) {
                    is GameStartChange -> {
                        handleGameStartChange(it)
                    }

                    is CollapseTilesChange -> {
                        pointsManager.onTilesRemoved(it)
                    }

                    is LevelPreparedChange -> {
                        handleLevelPreparedChange()
                    }
                }

                addCellBlinkController.gameChange(it)
                addCellBubbleController.gameChange(it, gameStateController.gameState)
                evbeZaManager.handleGameChange(it)
                jalveVexManager.handleGameChange(it)
                stoneTilesController.handleGameChange(it, gameStateController.gameState?.field)
            }.addTo(onClearedDisposable)
    }

    private fun observeTleCompletionResult() {
        // onStart calls this on every start, and the subscription goes into onStopDisposable. When
        // a completion requires an exit, the screen leaves for the menu without sending the close
        // analytics events.
        tleCompletionController.completionIsFinishedEvent
            .subscribe {
                if (it.isExitRequired) {
                    closeTle(
                        forceExitToMenu = true,
                        skipEvents = true,
                        forceStayingInGame = false,
                    )
                }
            }.addTo(onStopDisposable)
    }

    // False while no game state exists yet.
    fun isGameFinished(): Boolean =
        gameStateController.gameState?.isGameFinished ?: false

    fun onViewCreated() {
        val theme = this.theme.value
        val levelId = savedState.get<String>("levelId")
        if (theme != null) {
            gameThemeHolder.updateGameTheme(theme)
        }
        // A level already held in memory is reused only if its id matches the saved "levelId".
        // Otherwise startGame looks the level up by that id, or determines the current level when
        // the id is null. In both cases the saved game may be resumed, because useSavedState keeps
        // its default of true.
        val startLevel = level.value?.takeIf { it.id == levelId }
        startGame(levelId, startLevel)
        ixreRioRvHelper.onViewCreated(RefillHost.Game)
        // The handler is given callbacks for the outcomes of a promo video: go to the next core
        // level, exit the game, or tell the lose dialog the video was watched.
        rvPromoBannerClickHandler.onViewCreated(
            this::onViewCreatedNextCore,
            this::onViewCreatedExitFromGame,
            this::onPromoRvWatchedFromViewCreated,
        )
        levelOpenedEventHelper.onViewCreated()
        gameExitEventHelper.onGameScreenOpened()
        audioAdPresenter.allowToShow()
    }

    fun onViewDestroyed() {
        // Stops the sync helper and the view-bound helpers that onViewCreated started, and
        // disallows the audio ad that onViewCreated allowed.
        syncHelper.stop(viewModelScope)
        ixreRioRvHelper.onViewDestroyed()
        rvPromoBannerClickHandler.onViewDestroyed()
        levelOpenedEventHelper.onViewDestroyed()
        audioAdPresenter.disallowToShow()
        statisticsManager.gameScreenStopped()
    }

    private fun onGameFinish(isSuccess: Boolean) {
        // The saved game is cleared before the win or loss handling, so a finished level is never
        // resumed from storage. Without a level, nothing after the sync stop runs.
        syncHelper.stop(viewModelScope)
        val level = this.level.value ?: return
        gameStateStorage.clear(level)
        inGameTimeEventManager.onGameFinished()
        if (isSuccess) {
            onGameWin(level)
        } else {
            onGameLost(level)
        }
        addCellBubbleController.onGameFinished()
        freeBoostersOnExitManager.onGameFinished(level, isSuccess)
    }

    fun saveGame() {
        val state = gameStateController.gameState
        // A finished game is never written, which keeps a save from bringing back the state that
        // onGameFinish cleared. A missing level also skips the save.
        if (state == null || state.isGameFinished) {
            return
        }
        val level = level.value ?: return
        // Besides the controller's persisted state, the snapshot stores the spent time and points
        // read from their managers at this moment, which onGameStart restores when it resumes the
        // game.
        val game = PersistedGame(
            level.index,
            state.persisted(),
            levelTimeManager.getLevelSpentTime(),
            pointsManager.points,
            level.season.getTleType(),
        )
        gameStateStorage.save(game, level)
    }

    private fun onGameLost(level: Level) {
        // Disposing, rather than clearing, also disposes at once anything added to this composite
        // after the loss.
        onGameFinishedDisposable.dispose()
        // The defeat counter is updated on appScope, so the increment still runs if this view
        // model is cleared right after the loss.
        appScope.launch(Dispatchers.Main.immediate) {
            levelDefeatCounter.increment(level.season.getGameMode(), level.id)
        }
        // Summer stands in when no theme is known, so the lose dialog always gets one.
        val theme = theme.value ?: Theme.Summer
        loseDialogController.showLooseDialog(theme, level.id)

        val gameState = gameStateController.gameState
        analytics.trackLevelFailed(
            level,
            gameState?.getFuuFactor(),
            gameState?.isEasyLevel ?: false,
            appScope,
            gandalfLevelTracker,
        )
    }

    @SuppressLint("CheckResult")
    private fun onGameWin(level: Level) {
        // Clearing keeps the composite usable, unlike the dispose done on a loss.
        onGameFinishedDisposable.clear()
        // The level-progress update runs on appScope so that it outlives the screen. Its Job is
        // handed to the win coroutine launched below.
        val updateLevelIndexJob = appScope.launch {
            onGameWinProgressCoroutine(level)
        }
        evbeZaManager.onLevelWon(level)
        completeTleLevelsTracker.onLevelCompleted(level)
        grantMetaStarUseCase.grant(level)
        // The Tle manager hears of the finished level only when the level is a Tle one and the
        // theme gives a Tle type.
        if (level.isTle()) {
            tleType?.let { tleManager.onTleLevelFinished(it) }
        }

        val isEasyLevel = gameStateController.gameState?.isEasyLevel ?: false
        // Falls back to 3 tiles when no game state exists.
        val initialTilesCount = gameState?.initialTilesCount ?: 3
        appScope.launch {
            onGameWinCoroutine(level, isEasyLevel, updateLevelIndexJob, initialTilesCount)
        }
    }

    fun onLostRestartClicked() {
        // The level id, mode and Tle type are read before restartGame. The coroutine therefore
        // gets the values of the lost level even if the restart's onGameStart has replaced them by
        // the time it runs.
        val levelId = level.value?.id.orEmpty()
        val gameMode = this.gameMode
        restartGame(RestartSource.Losing)
        val tleType = tleType
        appScope.launch {
            onLostRestartCoroutine(
                gameMode,
                levelId,
                tleType,
            )
        }
    }

    private fun onViewCreatedExitFromGame() {
        router.exitFromGame()
    }

    private fun setupAppResumption() {
        // The handler gets the level flow, not a single value, so it follows level changes. Every
        // resumption event closes the TleMap and Pause dialogs.
        appResumptionHandler.setLevel(level)
        appResumptionHandler.events
            .onEach { setupAppResumptionClosePause() }
            .launchIn(viewModelScope)
    }

    private fun onViewCreatedNextCore() {
        onNextCoreLevelClicked()
    }

    private fun setupAppResumptionClosePause() {
        dialogManager.close(DialogType.TleMap)
        dialogManager.close(DialogType.Pause)
    }

    private fun setupBannerHelpers() {
        // The promo banner helper calls back into these three routes: exit to the menu, go to the
        // next core level, or tell the lose dialog that a video was watched.
        inAppPromoBannerHelper.exitToMainScreen = this::exitFromGameOnBanner
        inAppPromoBannerHelper.openNextLevel = this::openNextCoreLevelOnBanner
        inAppPromoBannerHelper.openLoseDialog = this::onPromoRvWatchedFromBanner
    }

    private fun exitFromGameOnBanner() {
        router.exitFromGame()
    }

    private fun openNextCoreLevelOnBanner() {
        onNextCoreLevelClicked()
    }

    private fun onPromoRvWatchedFromBanner() {
        loseDialogController.onPromoRvWatched()
    }

    private fun onPromoRvWatchedFromViewCreated() {
        loseDialogController.onPromoRvWatched()
    }

    private fun setupSync() {
        // Each restart request from the sync helper goes to onRestartRequest for as long as
        // viewModelScope lives.
        syncHelper.restartRequest
            .onEach { onRestartRequest(it) }
            .launchIn(viewModelScope)
    }

    private fun onRestartRequest(type: TleType?) {
        // A null type is a regular level, which starts again as restartMode does.
        if (type == null) startGame() else openTle(tleSource = null, tleType = type, fromIntro = false)
    }

    fun startGame(levelId: String? = null, newLevel: Level? = null, useSavedState: Boolean = true) {
        // The id is saved first. A null id removes the stored level, so a recreated screen
        // determines the current level again. Sync is stopped before the new level loads, and
        // onGameStart starts it again. useSavedState is passed on as easyStart, and false discards
        // any saved game.
        savedState["levelId"] = levelId
        syncHelper.stop(viewModelScope)
        viewModelScope.launch(Dispatchers.IO) {
            startGameRoutine(this, newLevel, levelId, useSavedState)
        }
    }

    internal fun onGameStart(
        startedLevel: Level,
        theme: Theme,
        gameState: GameState,
        persistedGame: PersistedGame? = null,
    ) {
        // The started level's id replaces the saved one, because a start with a null id may have
        // resolved to a concrete level.
        savedState["levelId"] = startedLevel.id
        // tryEmit on a MutableStateFlow always succeeds, so the theme is updated synchronously.
        _theme.tryEmit(theme)
        // Read before the new level is emitted, so the opened-event tracker receives both the
        // previous level and the new one.
        val currentLevel = level.value
        // The caller runs on the main thread, and Main.immediate runs this emit inline. Level
        // therefore already holds the new level when gameStateController.start emits its changes,
        // and handleLevelPreparedChange depends on that.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            _level.emit(startedLevel)
        }
        observeJokerAnimationProgress()
        // The second argument tells the time-event manager whether this start resumes a saved
        // game.
        inGameTimeEventManager.onGameStarted(startedLevel, persistedGame != null)
        viewModelScope.launch {
            boosterRvLimitManager.onLevelStarted(startedLevel.id)
        }
        evbeZaManager.onLevelStarted(startedLevel)
        gandalfLevelTracker.onLevelStart(startedLevel)
        // Starting the controller is what emits the start and prepared changes. Points and time
        // are then reset to the saved values, or to the managers' own start values when nothing
        // was saved.
        gameStateController.start(gameState)
        pointsManager.onNewLevelStarted(persistedGame?.points)
        levelTimeManager.onNewLevelStarted(persistedGame?.playTime)
        addCellBubbleController.onGameStarted(startedLevel)
        gameThemeHolder.updateGameTheme(theme)
        levelOpenedEventHelper.onLevelStart(startedLevel, currentLevel)
        freeBoostersOnExitManager.onGameStarted(startedLevel)
        jalveVexManager.onGameStarted(gameState.shuffleRule, gameState.shuffleInfo)
        onboardingAnalyticsTracker.onLevelStarted(startedLevel, onboardingManager)
        syncHelper.onGameStart(startedLevel, viewModelScope)

        // Level-start analytics are sent only for a fresh level, not a resumed one, and only once
        // the meta state has a value.
        if (persistedGame == null) {
            metaStateManager.getState().value?.let {
                analytics.trackLevelStarted(
                    startedLevel,
                    it,
                    source,
                    restartSource,
                    gameState.isEasyLevel,
                    appScope,
                    gandalfLevelTracker,
                )
            }
        }
    }

    fun showWinDialog(level: Level) {
        // The pause dialog is closed first. The styled win type takes account of whether a
        // GarlaLin chest has been collected and is waiting.
        dialogManager.close(DialogType.Pause)
        val chestWaiting = garlaLinManager.status.value?.collectedChest != null
        val type = tleStyledWinHelper.prepareToShowStyledWinDialog(level, chestWaiting)
        val dialogRequest = GameWinDialogRequest(level.id, type)
        dialogManager.show(dialogRequest, ::configureWinDialog)
    }

    fun showLevelDoneScreen(level: Level) = showWinDialog(level)

    // An event level's win opens the event's map in its victory mode (GameFragment.setupWinDialog).
    fun showLevelDoneScreen(theme: Theme, tle: TleInfo, level: Level) = winDialogEvent.postValue(WinDialogEvent(level.id, tle.type))

    // The prize use case is created through dagger.Lazy on first use.
    fun showTleBonusScreen(level: Level) = openLevelPrizeUseCase.get().open(level)

    fun showTleEndScreen(tle: TleInfo) {
        // Nothing is posted while no level is known.
        level.value?.let { winDialogEvent.postValue(WinDialogEvent(it.id, tle.type)) }
    }

    private fun configureWinDialog(options: DialogOptions) {
        // The win dialog is limited to a single instance inside the fragment, and it waits until
        // no other dialog is shown and the activity is resumed.
        options.singleInstance = true
        options.showInFragment = true
        options.waitNoDialogs = true
        options.waitResumedActivity = true
    }

    internal fun timber(): Timber.Tree = Timber.tag(LOG_TAG)

    fun qteClicked() {
        qteManager.qteClicked()
    }

    fun refillCompleted(bonuses: List<PendingProductBonus>) {
        // Every completed refill is reported. At most one revive is applied, for the first bonus
        // that carries the revive flag.
        bonusController.onRefillComplete(RefillHost.Game)
        bonuses.find { it.refillParams.extras.getBoolean("REFILL_FLAG_USE_REVIVE") }
            ?.also {
                onGameRevive(1)
            }
    }

    fun onAnyClick() {
        // Clicks count toward bubble hints only in core mode.
        if (gameMode.isCore()) {
            bubbleHintManager.click()
        }
    }

    fun restartMode() {
        // Needs a level. A core restart calls startGame with no id, which clears the saved id,
        // determines the current level and may resume its saved game. A Tle restart reopens the
        // Tle of the current type.
        if (level.value == null) {
            return
        }
        val tleType = theme.value?.getTleType()
        if (tleType == null) {
            startGame()
        } else {
            openTle(null, tleType)
        }
    }

    fun onNextCoreLevelClicked() {
        // Ignored in Tle mode. During an onboarding step that forbids the main screen, pending
        // bonuses are dropped and the next level starts in place. Otherwise the game exits as
        // after a win.
        if (gameMode.isTle()) {
            return
        }
        val onboardingStep = onboardingManager.state.value?.step
        if (onboardingStep != null && !onboardingStep.isMainScreenAllowed) {
            bonusController.resetPendingBonuses()
            startGame()
            return
        }
        exitAfterWin()
    }

    fun onResumeClicked() {
        val tleType = tleType

        // The campaign parameters combine the boosters left with the starter-pack parameter.
        val params = mutableMapOf<String, Any>().apply {
            putAll(boostersGameController.toolsLeftParamsMap)
            withStarterPackParam(starterPackObserver)
        }
        // The campaign task is only launched here. The resumption handler is called right away,
        // without waiting for that task.
        viewModelScope.launch {
            ResumeCampaignTask(this@GameViewModel, tleType, params)()
        }
        appResumptionHandler.callGameResume(tleType, params)
    }

    fun onboardingEvent(event: OnboardingEvent): Job =
        appScope.launch {
            onboardingManager.trigger(event)
        }

    fun exitAfterWin() {
        val level = level.value
        if (level != null) {
            // Looks up the level after this one. firstElement turns the result into a Maybe, so
            // there are three outcomes: an error, an empty stream (onComplete) or an Optional.
            // Every outcome leaves the game, but the exit-after-win event is sent only on an
            // error, an empty stream, or a next level in the same season. Example: after index 12
            // the query asks for 13, and if 13 is in the same season the event is sent.
            levelRepository.getLevelByIndex(level.index.inc(), false)
                .firstElement()
                .subscribeBy(
                    onError = {
                        exitAfterWinOnError(it)
                    },
                    onComplete = {
                        exitAfterWinDone()
                    },
                    onSuccess = {
                        exitAfterWinIfSameSeason(level, it)
                    },
                )
            return
        }
        // Without a current level, the game exits at once with the exit-after-win event.
        exitAfterWinDone()
    }

    fun exitAfterWinOnError(throwable: Throwable) {
        // The error is not inspected; any failure of the lookup exits as a normal win exit.
        exitAfterWinDone()
    }

    internal fun exitAfterWinIfSameSeason(
        level: Level,
        it: Optional<Level>,
    ) {
        // An Optional holding no level compares null with the season, which is false, so the game
        // exits without the exit-after-win event.
        if (it.value?.season == level.season) {
            exitAfterWinDone()
        } else {
            router.exitFromGame()
        }
    }

    private fun exitAfterWinDone() {
        gameExitEventHelper.onExitAfterWin()
        router.exitFromGame()
    }

    fun exitAfterLoose() {
        // The loss exit event needs a level, but the exit itself happens with or without one.
        level.value?.let {
            gameExitEventHelper.onExitAfterLoose(it)
        }
        router.exitFromGame()
    }

    fun onBackPressed(force: Boolean = false): Boolean {
        // Returning true means the press is consumed. Blocked clicks swallow it unless forced, and
        // Tle mode closes the Tle. An onboarding step that forbids the main screen returns false,
        // leaving the press unhandled. A null onboarding state or step falls through to the pause
        // exit.
        if (!force && blockClicks.value == true) {
            return true
        }
        if (gameMode.isTle()) {
            closeTle()
            return true
        }
        val onboardingStateValue = onboardingManager.state.value
        if (onboardingStateValue?.step?.isMainScreenAllowed == false) {
            return false
        }
        exitFromPause()
        return true
    }

    fun exitFromPause() {
        // Resume parameters are reset before the exit event is sent and the game is left.
        appResumptionHandler.resetGameResumeEventParams()
        gameExitEventHelper.onExitFromPause()
        router.exitFromGame()
    }

    fun exit() {
        router.exitFromGame()
    }

    fun gameEvent(event: GameEvent) {
        // The second-cell flags are read before the controller handles the event, so the boosters
        // controller sees the tray as it was before this event.
        val secondTrayOpened = gameState?.isSecondExtraCellOpened == true
        val secondTrayEnabled = gameState?.isSecondCellEnabled ?: false
        val params = mutableMapOf<String, Any>()
        params.setRefillParams(params.getRefillParams())
        params["second_cell"] = secondTrayOpened
        params["second_cell_enabled"] = secondTrayEnabled
        // The boosters controller gets the event with the finished flag from before handling.
        // Every collaborator after handleEvent sees the state that follows it.
        boostersGameController.gameEvent(event, gameState?.isGameFinished ?: false, params)

        gameStateController.handleEvent(event)
        statisticsManager.gameEvent(event, theme.value)
        gameStateSoundHelper.handleGameEvent(event)
        addCellBlinkController.gameEvent(event, gameStateController.gameState)
        addCellBubbleController.gameEvent(event, gameStateController.gameState)
        // Points are settled before onGameFinish, which then clears the saved game and runs the
        // win or loss flow.
        if (event is GameFinishedEvent) {
            pointsManager.onGameFinished(event)
            onGameFinish(event.isSuccess)
        }

        // The onboarding manager gets the event on appScope, together with the level current at
        // launch time.
        appScope.launch {
            onboardingManager.gameEvent(event, level.value)
        }
    }

    fun chooseTileForSuggestion(): TilePosition? {
        // HintFinder is created lazily on first use. Without a game state there is no suggestion.
        gameStateController.gameState?.let {
            return suggestionUseCase.get().run(it)
        }
        return null
    }

    fun onBubbleTipButtonClicked(tipInfo: BubbleHint) {
        // The tip is hidden with no close reason. A Tle hint opens its Tle from the Hint category;
        // any other hint is tracked as a bubble tap and presents the top-right promo campaign.
        bubbleHintManager.hideTip(null)
        if (tipInfo is TleBubbleHint) {
            openTle(TleCategoryKey.Hint, tipInfo.tleType)
        } else {
            analytics.trackCrossPromoBubbleTapped(ClickSource.Bubble)
            viewModelScope.launch {
                showBubbleTip()
            }
        }
    }

    override fun onCleared() {
        // The base class is cleared first, then every collaborator that holds game-screen state is
        // destroyed or reset.
        super.onCleared()
        levelTimeManager.destroy()
        addCellBlinkController.destroy()
        addCellBubbleController.destroy()
        qteManager.destroy()
        gameThemeHolder.onGameScreenDestroy()
        freeBoostersOnExitManager.onGameScreenDestroy()
        pointsManager.destroy()
        loseDialogController.reset()
        tleStyledWinHelper.destroy()
        inAppPromoBannerHelper.destroy()
        inGameTimeEventManager.destroy()
    }

    override fun onPause() {
        super.onPause()
        // The game is saved before the level timer pauses, so the stored play time is read while
        // the timer is still running.
        syncHelper.setIsResumed(false, viewModelScope)
        saveGame()
        levelTimeManager.pause()
        qteManager.setResumed(false)
        inGameTimeEventManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        syncHelper.setIsResumed(true, viewModelScope)
        levelTimeManager.resume()
        qteManager.setResumed(true)
        levelOpenedEventHelper.onResume()
        statisticsManager.gameScreenStarted()
        // The expiration watch runs in onPauseScope, so it is set up again on every resume. When
        // the Tle expires, the screen exits.
        observeTleExpiration(
            onPauseScope,
            level,
            tleManager,
            tleCompletionController,
            dialogManager,
        ) { exit() }
        inGameTimeEventManager.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Like onStop, this only concerns bubble hints in core mode. The Tle completion watch is
        // set up on every start.
        if (gameMode.isCore()) {
            bubbleHintManager.onGameScreenStarted()
        }
        observeTleCompletionResult()
    }

    override fun onStop() {
        super.onStop()
        if (gameMode.isCore()) {
            bubbleHintManager.onGameScreenStopped()
        }
    }

    fun onGarlaLinBoxClosed() {
        router.exitFromGame()
    }

    fun trackOnboardingAnalytics(event: String) {
        onboardingAnalyticsTracker.track(event)
    }

    fun onCloseBubbleHintClicked() {
        bubbleHintManager.hideTip(BubbleCloseReason.CloseBtnClicked)
    }

    fun onRvPromoBannerClicked(banner: RvPromoBanner, source: PromoBannerSource) {
        // Cases are checked in order. A lose-dialog button reopens the lose dialog, a pause-dialog
        // button does nothing, a tap during play does nothing, and a tap from any other source
        // after the game ended exits. Example: a banner tapped after a loss, from a source other
        // than those two buttons, gives Exit.
        val promoWatchAction = when {
            source == PromoBannerSource.LOSE_DIALOG_BUTTON -> {
                RvPromoBannerClickHandler.Action.LoseDialog
            }
            source == PromoBannerSource.PAUSE_DIALOG_BUTTON -> {
                RvPromoBannerClickHandler.Action.None
            }
            !isGameFinished() -> {
                RvPromoBannerClickHandler.Action.None
            }
            else -> {
                RvPromoBannerClickHandler.Action.Exit
            }
        }
        rvPromoBannerClickHandler.onRvPromoBannerClicked(
            banner,
            promoWatchAction,
            viewModelScope,
        )
    }

    fun onShopClicked() {
        // The shop campaign receives its open source as a parameter.
        val params = mutableMapOf<String, Any?>("Shop open source" to ShopOpenSource.GAME)
        viewModelScope.launch {
            gandalfManager.presentCampaign(
                CampaignEvent.CORE_SHOP_OPEN,
                params = params,
            )
        }
    }

    fun onPromoInAppBannerPurchased(product: ProductBonus, source: PromoBannerSource) {
        inAppPromoBannerHelper.onProductPurchased(
            viewModelScope,
            product,
            source,
        )
    }

    fun onBonusSuccessDialogClosed(product: ProductBonus) {
        inAppPromoBannerHelper.onSuccessDialogClosed()
        rvPromoBannerClickHandler.onSuccessClosed()
    }

    fun onMultiplyRewardDialogClosed(originalBonus: ProductBonus) {
        rvPromoBannerClickHandler.onMultiplyBonusClosed(originalBonus)
    }

    fun onBannerSetup() {
        viewModelScope.launch {
            showBanner()
        }
    }

    fun onCloseBannerClicked(): Job = viewModelScope.launch {
        closeBanner()
    }

    fun handleBadgeClick(badge: BadgeState) {
        // The badges manager hears of every click before the type-specific action. A NorlaTix
        // badge has no further action.
        badgesManager.onBadgeClicked(badge)
        when (badge) {
            is BadgeState.LtoBadge -> {
                if (badge.event == CampaignEvent.SPOT_TOP_RIGHT_PROMO) {
                    analytics.trackCrossPromoBubbleTapped(ClickSource.Badge)
                }
                viewModelScope.launch {
                    gandalfManager.presentCampaign(badge.event)
                }
            }

            is BadgeState.IxreRioBadge -> {
                ixreRioRvHelper.presentIxreRioCampaign()
            }

            is BadgeState.TleEnterBadge -> {
                // The bubble tip is hidden before the Tle opens from the GamePlay category.
                bubbleHintManager.hideTip(null)
                openTle(TleCategoryKey.GamePlay, badge.tleInfo.type)
            }

            is BadgeState.DailyWheelBadge -> {
                viewModelScope.launch {
                    DailyWheelTapTask(this@GameViewModel)()
                }
            }

            is BadgeState.NorlaTixBadge -> Unit
        }
    }

    fun onTleStyledWinDialogClicked(tleType: TleType) {
        openTle(TleCategoryKey.WinScreen, tleType)
    }

    private fun isBoosterAllowed(gameController: GameController): Boolean {
        val gameState = gameController.gameState
        // A booster campaign is allowed only for a running game with at least one tile on the
        // field. The elvis binds before the comparison, so a null field counts as 0 and is
        // refused.
        return when {
            gameState == null -> false
            gameState.isGameFinished -> false
            gameState.field?.count() ?: 0 <= 0 -> false
            else -> true
        }
    }

    fun onFreeBoosterDialogClosed() {
        // The exit event depends on the level type: a Tle level sends the close-Tle event with
        // exit set to true, a core level sends the pause exit. The game is left even when no level
        // is known.
        level.value?.let {
            if (it.isTle()) {
                tleType?.let { t ->
                    gameExitEventHelper.onCloseTle(true, t)
                }
            } else {
                gameExitEventHelper.onExitFromPause()
            }
        }
        router.exitFromGame()
    }

    fun openTle(
        tleSource: TleCategoryKey?,
        tleType: TleType,
        fromIntro: Boolean = false,
        pauseAfterStart: Boolean = false,
    ) {
        // The work is left to OpenTleTask in viewModelScope. pauseAfterStart is not passed on to
        // it.
        viewModelScope.launch {
            OpenTleTask(this@GameViewModel, tleSource, tleType, fromIntro)()
        }
    }

    private fun onGameRevive(amountToUse: Int) {
        val gameState = gameStateController.gameState
        // Acts only on a finished game. The lose dialog learns of the revive before the
        // ReviveEvent reopens play, and the revive is then counted by the boosters, hint,
        // statistics and level trackers.
        if (gameState != null && gameState.isGameFinished) {
            loseDialogController.onReviveUsed()
            gameStateController.handleEvent(ReviveEvent)
            statisticsManager.gameEvent(ReviveEvent, theme.value)
            boostersGameController.onBoosterUsed(
                BoosterType.REVIVE,
                amountToUse,
                false,
            )
            bubbleHintManager.onBoosterUsed(BoosterType.REVIVE)
            level.value?.let {
                reviveUseTracker.onRevive(it.id, it.season.getGameMode())
                freeBoostersOnExitManager.onReviveUsed(it)
                // After a revive, the add-cell bubble controller is told that the game started
                // again for this level.
                addCellBubbleController.onGameStarted(it)
            }
        }
    }

    fun onRvLoadingDialogClosed(isClosedByUser: Boolean, product: RewardedProduct?) {
        // Only a close by the user matters. A revive video closed during a finished game counts as
        // a failed video for the lose dialog, and any other closed video goes to the promo
        // handler.
        if (isClosedByUser) {
            val gameState = gameStateController.gameState
            if (gameState != null &&
                gameState.isGameFinished &&
                product?.bonus?.finiteType == FiniteType.Revive
            ) {
                loseDialogController.onRvFailed()
            } else {
                rvPromoBannerClickHandler.onRvLoadingDialogClosedByUser()
            }
        }
    }

    fun onMainBoosterClicked(boosterType: BoosterType, isInfinite: Boolean) {
        // Guard order: there must be a game state, a valid booster count, a booster type among
        // undo, hint or shuffle, and an initialized booster state. Any failure ignores the tap
        // without sound.
        if (gameStateController.gameState == null ||
            !boostersGameController.isValidBoosterCount(boosterType)
        ) {
            return
        }

        val boosterState = when (boosterType) {
            BoosterType.UNDO -> undoBooster.value
            BoosterType.HINT -> hintBooster.value
            BoosterType.SHUFFLE -> shuffleBooster.value
            else -> return
        }
        if (boosterState == null || !boosterState.isInitialized) {
            return
        }

        // An unavailable booster plays the button sound, but not for an infinite tap. It presents
        // the booster campaign only when the game allows boosters and no zero-boosters event is
        // pending. Example: a HINT tap with no hints left, on a running field, presents the hint
        // campaign.
        if (!boostersGameController.isBoosterAvailable(boosterType, isInfinite)) {
            if (!isInfinite) {
                sound(SoundEffect.Button)
                if (isBoosterAllowed(gameStateController) &&
                    !boostersGameController.hasPendingZeroBoostersEvent
                ) {
                    boosterTapCampaignHelper.presentCampaign(boosterType, tleType)
                }
            }
            return
        }

        val boosterEvent: GameEvent = when (boosterType) {
            BoosterType.UNDO -> UndoEvent
            BoosterType.HINT -> HintEvent
            BoosterType.SHUFFLE -> ShuffleEvent()
            else -> return
        }
        // handleEvent reports whether the controller applied the event. Only then is one booster
        // charged and the use reported; a refused event plays the button sound and consumes
        // nothing.
        if (gameStateController.handleEvent(boosterEvent)) {
            appScope.launch {
                onboardingManager.gameEvent(boosterEvent, level.value)
            }
            boostersGameController.onBoosterUsed(boosterType, 1, isInfinite)
            bubbleHintManager.onBoosterUsed(boosterType)
            statisticsManager.gameEvent(boosterEvent, theme.value)
        } else {
            sound(SoundEffect.Button)
        }
    }

    fun onReviveButtonClicked(cost: Int) {
        if (!boostersGameController.isValidBoosterCount(BoosterType.REVIVE)) {
            return
        }
        // With no revive available, the refill is tagged with the revive flag. When it is later
        // granted, observeRefill routes it to observeRefillHandleRevive.
        if (!boostersGameController.isBoosterAvailable(BoosterType.REVIVE, false)) {
            val refillParams = RefillParams(listOf(RefillHost.Game))
            refillParams.extras.putBoolean("REFILL_FLAG_USE_REVIVE", true)
            val analyticsParams = mutableMapOf<String, Any>()
            analyticsParams.setRefillParams(refillParams)
            val campaignEvent = CampaignEvent.REVIVE_BUTTON_TAPPED.forTle(tleType)
            viewModelScope.launch {
                ReviveButtonTask(this@GameViewModel, campaignEvent, analyticsParams)()
            }
            return
        }
        // A revive that is available is used directly for the given cost.
        onGameRevive(cost)
    }

    fun onExtendTrayClicked(manually: Boolean, isInfinite: Boolean) {
        val gameState = gameStateController.gameState

        // There is nothing to do without a game, with the tray already extended, with an invalid
        // count, or with an extra-cell booster state that is not yet initialized.
        if (gameState == null || gameState.isTrayExtended) {
            return
        }

        if (!boostersGameController.isValidBoosterCount(BoosterType.EXTRA_CELL)) {
            return
        }

        val isEnabled = extraCellBooster.value?.isInitialized ?: false
        if (!isEnabled) {
            return
        }

        // An unavailable booster presents a campaign only when the game allows boosters and the
        // tap is not infinite. The refill carries the extra-cell flag, so observeRefill extends
        // the tray once the purchase arrives.
        if (!boostersGameController.isBoosterAvailable(BoosterType.EXTRA_CELL, isInfinite)) {
            if (isBoosterAllowed(gameStateController) && !isInfinite) {
                val refillParams = RefillParams(listOf(RefillHost.Game))
                refillParams.extras.putBoolean(
                    "REFILL_FLAG_USE_EXTRA_CELL",
                    true,
                )

                val isSecondExtraCell =
                    gameStateController.gameState?.isSecondExtraCellClicked == true

                val isSecondExtraCellEnabled = gameStateController.gameState?.isSecondCellEnabled == true

                val analyticsParams = mutableMapOf<String, Any>()
                analyticsParams.setRefillParams(refillParams)
                analyticsParams["second_cell"] = isSecondExtraCell
                analyticsParams["second_cell_enabled"] = isSecondExtraCellEnabled

                // A click for the second extra cell presents the second add-cell campaign, and any
                // other click presents the first. Both are adjusted for the current Tle type.
                val campaignEvent =
                    if (isSecondExtraCell) {
                        CampaignEvent.ADD_CELL_TAPPED_2.forTle(tleType)
                    } else {
                        CampaignEvent.ADD_CELL_TAPPED.forTle(tleType)
                    }

                viewModelScope.launch {
                    extendTray(campaignEvent, analyticsParams)
                }
            }
            return
        }

        val extendTrayEvent = ExtendTrayEvent
        // The booster is charged only if the controller accepted the extension. The last argument
        // marks a refill-driven use, because it is the negation of manually.
        if (gameStateController.handleEvent(extendTrayEvent)) {
            appScope.launch {
                onboardingManager.gameEvent(extendTrayEvent, level.value)
            }
            boostersGameController.onBoosterUsed(
                BoosterType.EXTRA_CELL,
                1,
                isInfinite,
                !manually,
            )
            bubbleHintManager.onBoosterUsed(BoosterType.EXTRA_CELL)
            val currentAmount = gameStateController.gameState?.extraTrayCellsCount ?: 0
            val isSecondExtraCellEnabled = gameStateController.gameState?.isSecondCellEnabled ?: false
            // Only a manual extension posts a free request; the refill path posts its own request
            // with the bonus list.
            if (manually) {
                extendTrayRequest.value = ExtendTrayRequest.free(currentAmount, isSecondExtraCellEnabled)
            }
            statisticsManager.gameEvent(extendTrayEvent, theme.value)
        } else {
            sound(SoundEffect.Button)
        }
    }

    fun openRestartConfirm() {
        dialogManager.showSingleInFragment(RestartConfirmDialogProvider())
    }

    fun openRobberyWheel() {
        dialogManager.showSingleInFragment(RobberyWheelDialogProvider())
    }

    private fun restartGame(source: RestartSource) {
        // Needs a level. The saved game is cleared and the restart source recorded, then the same
        // level object starts without reading saved state.
        val level = level.value ?: return
        gameStateStorage.clear(level)
        restartSource = source
        startGame(level.id, level, false)
    }

    fun onGarlaLinBoxOpened() {
        dialogManager.close(DialogType.Win)
    }

    fun onEvbeZaTutorialShown() {
        evbeZaManager.onEvbeZaTutorialShown()
    }

    fun onGamePassPurchased(tleType: TleType) {
        viewModelScope.launch {
            // Suspends until the status shows the game pass obtained for this type in a
            // LongTleInfo, then opens that Tle. If that never happens, the wait lasts until
            // viewModelScope is cancelled.
            tleManager
                .status
                .filter { (it?.tleInfo(tleType) as? LongTleInfo)?.isGamePassObtained == true }
                .first()
            openTle(TleCategoryKey.GamePlay, tleType)
        }
    }

    fun onPauseRestartClicked() {
        // Resume parameters are reset before the restart, and the restart is started before the
        // pause-restart task is launched.
        appResumptionHandler.resetGameResumeEventParams()
        restartGame(RestartSource.Pause)
        viewModelScope.launch {
            PauseRestartTask(this@GameViewModel)()
        }
    }

    fun onRestartConfirmed() {
        // onPauseRestartClicked resets the resume parameters again and restarts from the pause
        // source.
        appResumptionHandler.resetGameResumeEventParams()
        onPauseRestartClicked()
    }

    fun onPauseExitClicked() {
        // Needs a level. A pending exit gift shows the free-boosters dialog, and otherwise the
        // exit confirmation dialog is shown.
        level.value?.let { level ->
            val freeBoostersOnExit = freeBoostersOnExitManager.getGiftForExit(level)
            if (freeBoostersOnExit != null) {
                dialogManager.showSingleInFragment(
                    FreeBoostersDialogFactory(freeBoostersOnExit),
                )
            } else {
                dialogManager.showSingleInFragment(ExitConfirmDialogProvider())
            }
        }
    }

    fun onExitFromTleClicked() {
        val freeBoostersOnExit = level.value?.let { freeBoostersOnExitManager.getGiftForExit(it) }
        val initialTleLevelOpened = savedState.get<Boolean>("ARG_IS_TLE_INITIALLY") == true
        // The gift dialog is offered only when the screen opened directly on a Tle level and a
        // gift exists. In every other case the Tle closes at once.
        if (freeBoostersOnExit == null || !initialTleLevelOpened) {
            closeTle()
        } else {
            dialogManager.showSingleInFragment(
                FreeBoostersDialogFactory(freeBoostersOnExit),
            )
        }
    }

    /**
     * @param skipEvents does not trigger analytics events
     */
    fun closeTle(
        forceExitToMenu: Boolean = false,
        skipEvents: Boolean = false,
        forceStayingInGame: Boolean = false,
    ) {
        // Sync is stopped first, because both branches below either leave the screen or start a
        // new level.
        syncHelper.stop(viewModelScope)
        // Removing the flag makes the check below choose the stay-in-game branch, unless
        // forceExitToMenu is also set.
        if (forceStayingInGame) {
            savedState.remove<Any?>("ARG_IS_TLE_INITIALLY")
        }
        val initialTleLevelOpened = savedState.get<Boolean>("ARG_IS_TLE_INITIALLY") == true
        // When forced, or when the screen opened directly on a Tle level, the game exits to the
        // menu, sending the close event with exit set to true unless events are skipped.
        if (forceExitToMenu || initialTleLevelOpened) {
            if (!skipEvents) {
                tleType?.let { gameExitEventHelper.onCloseTle(true, it) }
            }
            router.exitFromGame()
        } else {
            if (!skipEvents) {
                tleType?.let { gameExitEventHelper.onCloseTle(false, it) }
            }
            // The stay branch saves the Tle game and restores the initial theme. It then calls
            // startGame with no id, which clears the saved id and lets levelProgressManager choose
            // the core level.
            restartSource = null
            saveGame()
            levelOpenedEventHelper.onReturnFromTleToCore()
            initialTheme?.let(gameThemeHolder::updateGameTheme)
            startGame()
        }
    }

    fun onGetTleBonusClicked() {
        // Only in Tle mode: the completion controller is given the type of the current Tle from
        // the status.
        if (gameMode.isTle()) {
            val status = tleStatus.value
            status?.tleInfo(gameMode)?.let {
                tleCompletionController.complete(it.type, false, true, true)
            }
        }
    }

    fun onTleApprovedInIntro(tleSource: TleCategoryKey, tleType: TleType) {
        openTle(tleSource, tleType, fromIntro = true)
    }

    fun onTleLevelClicked(levelId: String, tleType: TleType) {
        if (this.tleType == tleType) {
            // we are already playing TLE of this type
            startGame(levelId)
        } else {
            // Switching to another Tle type first saves the current game; the same type restarts
            // with no save.
            saveGame()
            startGame(levelId)
        }
    }

    fun onTleLevelPrizedClosed(result: SentinelBase) {
        theme.value?.getTleType()?.also {
            // Needs a theme that gives a Tle type; without one, the prize result is not handled.
            viewModelScope.launch {
                TleLevelPrizedTask(this@GameViewModel, it, result)()
            }
        }
    }

    private suspend fun startGameRoutine(
        scope: CoroutineScope,
        level: Level?,
        levelId: String?,
        easyStart: Boolean,
    ) {
        try {
            // Waits for the first value that ApplyingFilterFlow produces from the sync state
            // before any level is loaded.
            ApplyingFilterFlow(sync.state).first()
            @Suppress("NAME_SHADOWING") val level =
                level ?: when {
                    levelId != null -> levelRepository.getLevelById(levelId)
                    else -> levelProgressManager.determineCurrentLevel()
                } ?: return

            val theme = when (level.isTle()) {
                // A Tle level uses its season's theme, or Theme.lastTle when the season has none.
                // A core level suspends until the theme manager has a non-null state.
                true -> level.season.getTleTheme() ?: Theme.lastTle()
                false -> themeManager.themeState.filterNotNull().first().currentTheme
            }

            // A saved game that cannot be read is dropped and a new level is generated instead.
            val persistedGame =
                if (easyStart) {
                    try {
                        // The read blocks this IO thread. A CancellationException is rethrown so
                        // that cancellation still stops the coroutine.
                        gameStateStorage.read(level, theme).blockingGet().value
                    } catch (exc: CancellationException) {
                        throw exc
                    } catch (exc: Throwable) {
                        null
                    }
                } else {
                    null
                }

            // If startGame's coroutine was cancelled during the read, the routine stops here
            // before it resets usage counters or generates a level.
            scope.ensureActive()
            val gameState = persistedGame
                ?.let { GameState(it.state) }
                ?: run {
                    // These resets happen only for a new level, never for a resumed one.
                    infinityManager.resetBoostersUsage(theme.getGameMode())
                    reviveUseTracker.onStartNewLevel(theme.getGameMode())
                    val (tileMap, scheme, isEasyLevel) =
                        generateLevelMapUseCase.generate(level, theme)
                    // The second cell is enabled per game mode from remote config, using the
                    // fallback config when none is set.
                    GameState(
                        tiles = tileMap,
                        shuffleRule = scheme.shuffleRule,
                        isSecondCellEnabled = remoteConfig.getCustomObject(
                            option = RemoteConfigKey.IsSecondCellEnabled,
                            cls = SecondCellConfig::class.java,
                        ).run {
                            this ?: SecondCellConfig.fallback()
                        }.isEnabled(level.season.getGameMode()),
                        isEasyLevel = isEasyLevel,
                    )
                }

            timber().d(
                "Start level ${level.id} " +
                    "(easy=${gameState.isEasyLevel} stones=${gameState.field.any { it.tile.isStone }} " +
                    "shuffle=${gameState.shuffleRule != null})",
            )
            // The start is handed to the main thread, where onGameStart relies on Main.immediate
            // to emit the level inline.
            withContext(Dispatchers.Main) {
                GameStartAction(this@GameViewModel, level, theme, gameState, persistedGame)(this)
            }
        } catch (exc: CancellationException) {
            throw exc
        } catch (exc: Throwable) {
            // Any other failure is reported, then handled on the main thread as a back press.
            crashlyticsWrapper.postException(exc)
            withContext(Dispatchers.Main) {
                BackPressHandler(this@GameViewModel)(this)
            }
        }
    }

    private suspend fun showBanner() = gandalfManager.presentCampaign(CampaignEvent.BANNER_DEFAULT)

    private suspend fun showBubbleTip() = gandalfManager.presentCampaign(CampaignEvent.SPOT_TOP_RIGHT_PROMO)

    private suspend fun closeBanner() = gandalfManager.presentCampaign(CampaignEvent.BANNER_CLOSE_BUTTON)

    private suspend fun extendTray(
        event: CampaignEvent,
        eventParams: Map<String, Any>,
    ) {
        // The campaign parameters start empty and gain the booster RV limits for this event, while
        // the refill and second-cell values travel as view parameters.
        gandalfManager.presentCampaign(
            event = event,
            params =
                emptyEventParams()
                    .addBoosterRvLimits(
                        boosterRvLimitManager = boosterRvLimitManager,
                        event = event,
                    ).toMutableMap(),
            viewParams = eventParams,
        )
    }

    companion object {
        private const val LOG_TAG = "GameViewModel"
    }

    // Converted lazily, so the points subscription exists only once the screen reads it.
    val points: LiveData<Int> by lazy { pointsManager.pointsSubject.toLiveData() }

    fun getExtraCellsAmount(): Int = gameStateController.gameState?.extraTrayCellsCount ?: 0

    fun onTleTipButtonClicked(tleType: TleType) {
        bubbleHintManager.hideTip(null)
        openTle(TleCategoryKey.Hint, tleType)
    }

    // Read from extraCellBooster, so that the extra cell's tap (which reads its value) finds it started with the screen.
    val extraCellsState: LiveData<gamestate.ExtraCellsState> by lazy {
        // isTrayExtended is read from the controller each time a booster state arrives; it is not
        // observed on its own.
        extraCellBooster.filterNotNull().asLiveData()
            .map { gamestate.ExtraCellsState(it.state, gameStateController.gameState?.isTrayExtended ?: false) }
    }

    val hasAdCampaignForTrayExtension: LiveData<Boolean> by lazy {
        // A separate observation of the same booster. It is true while the booster state carries
        // campaign info, which is what a tray-extension offer needs.
        boostersGameController.observeBooster(BoosterType.EXTRA_CELL, level.filterNotNull(), onClearedDisposable)
            .map { it.campaignInfo != null }
            .toLiveData()
    }

    // gf
    /**
     * Whether the event tip is shown: true while the bubble hint is a visible event hint.
     */
    val isTleTipVisible: LiveData<Boolean> by lazy {
        tipInfo.map { it is TleBubbleHint && it.isVisible }
    }

    /**
     * The add-cell bubble shows when the controller asks for it and hides after the config's show
     * time.
     */
    val isAddCellBubbleVisible: LiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            // A new request cancels the pending hide, so the bubble stays for the full show time
            // measured from the latest request. Example: with showTime 3000 ms, a second request
            // at 2000 ms moves the hide to 5000 ms.
            var hideJob: Job? = null
            addSource(showAddCellBubble) { config ->
                value = true
                hideJob?.cancel()
                hideJob = viewModelScope.launch {
                    delay(config.showTime)
                    value = false
                }
            }
        }
    }

    /**
     * A win dialog for the game screen to show itself: the level id and the event type of a
     * styled win. showWinDialog shows the win dialog through the dialog manager and posts nothing
     * here.
     */
    data class WinDialogEvent(val levelId: String, val result: TleType?)

    // Posted with postValue, which may be called from any thread. showLevelDoneScreen with a Tle,
    // and showTleEndScreen, post here.
    val winDialogEvent = SingleLiveEvent<WinDialogEvent>()

    fun onNextTleLevelClicked(tleType: TleType) {
        // As after an event level prize: the next level of the event starts, or the event closes
        // when it has none.
        viewModelScope.launch {
            // Suspends while the next level of this Tle is looked up.
            val nextLevel = tleManager.nextLevel(tleType)
            if (nextLevel == null) {
                closeTle()
            } else {
                // The next level starts from its first move, without reading saved state.
                startGame(nextLevel.id, nextLevel, false)
            }
        }
    }
}
