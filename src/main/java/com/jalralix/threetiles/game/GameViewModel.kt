/*
 * Runs one tile-matching level on screen: it loads or generates the board, restores a saved game
 * when there is one, scores collapses with a combo multiplier, spends tools and records the
 * result. startGame picks the level, reads or builds a GameState off the main thread, and hands it
 * to onGameStart. After that, every change from gameStateController goes through
 * observeGameStateChanges to the points, sound, vibration and add-cell helpers. A FinishGameChange
 * triggers onGameFinish, which stores stats and clears the saved game. onPause writes the
 * unfinished board through gameStateStorage so that the next startGame with saved state enabled
 * can resume it.
 */
package com.jalralix.threetiles.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.tiles.core.analytics.Analytics
import app.tiles.core.analytics.LevelCompleteParams
import app.tiles.core.analytics.LevelFailedParams
import app.tiles.core.analytics.LevelStartedParams
import app.tiles.core.analytics.events.LevelsCompletedConsumer
import app.tiles.core.campaign.CampaignEvent
import app.tiles.core.data.model.Level
import app.tiles.core.data.model.LevelStats
import app.tiles.core.data.repository.LevelRepository
import app.tiles.core.game.helpers.AddCellBlinkController
import app.tiles.core.game.helpers.AddCellBubbleController
import app.tiles.core.game.helpers.GameStateSoundHelper
import app.tiles.core.game.helpers.GameStateVibroHelper
import app.tiles.core.game.helpers.GameToolsController
import app.tiles.core.game.helpers.PauseDialogHelper
import app.tiles.core.game.points.PointsManager
import app.tiles.core.game.state.CollapseTilesChange
import app.tiles.core.game.state.ExtendTrayEvent
import app.tiles.core.game.state.ExtraCellRequest
import app.tiles.core.game.state.ExtraCellState
import app.tiles.core.game.state.FinishGameChange
import app.tiles.core.game.state.GameChange
import app.tiles.core.game.state.GameEvent
import app.tiles.core.game.state.GameState
import app.tiles.core.game.state.GameStateController
import app.tiles.core.game.state.HintEvent
import app.tiles.core.game.state.HintRequest
import app.tiles.core.game.state.ReviveEvent
import app.tiles.core.game.state.ShuffleEvent
import app.tiles.core.game.state.ShuffleRequest
import app.tiles.core.game.state.TileClickEvent
import app.tiles.core.game.state.TileMoveChange
import app.tiles.core.game.state.TouchChange
import app.tiles.core.game.state.TrayChange
import app.tiles.core.game.state.UndoEvent
import app.tiles.core.game.state.UndoRequest
import app.tiles.core.game.stats.DefaultLevelStats
import app.tiles.core.game.storage.GameStateStorage
import app.tiles.core.game.time.LevelTimeManager
import app.tiles.core.generator.LevelMapGenerator
import app.tiles.core.generator.LevelSchemeLoader
import app.tiles.core.navigation.Router
import app.tiles.core.sound.SoundEffectPlayer
import app.tiles.core.sound.SoundEffectsHost
import app.tiles.core.sound.SoundType
import app.tiles.core.tools.ToolState
import app.tiles.core.tools.ToolType
import app.tiles.core.ui.touch.GameTouchObserver
import app.tiles.core.util.Optional
import app.tiles.core.vibration.VibrationType
import com.obnenor.gandalf.model.LtoInfo
import com.jalralix.threetiles.content.data.TileLayer
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.game.state.PersistedGameState
import com.jalralix.threetiles.game.state.storage.PersistedGame
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.utils.SingleLiveEvent
import common.shared.util.ext.createGandalfParams
import common.shared.util.ext.extraCellsCount
import common.shared.util.ext.hintsCount
import common.shared.util.ext.isTrayExtendable
import common.shared.util.ext.logEvent
import common.shared.util.ext.playSound
import common.shared.util.ext.reportToolUsed
import common.shared.util.ext.revivesCount
import common.shared.util.ext.shufflesCount
import livedata.rx.toLiveData
import common.shared.util.ext.undosCount
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.util.Collections
import java.util.LinkedList
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

/**
 * Links the screen to several shared controllers. pointsManager, levelTimeManager and
 * gameTouchObserver are changed in place here, so their values carry over between games started by
 * the same instance.
 */
class GameViewModel @Inject constructor(
    private val savedState: SavedStateHandle,
    private val router: Router,
    internal val levelRepository: LevelRepository,
    private val pointsManager: PointsManager,
    private val levelTimeManager: LevelTimeManager,
    private val levelStatsRepository: DefaultLevelStats,
    private val gameStateController: GameStateController,
    private val levelSchemeLoader: LevelSchemeLoader,
    private val levelMapGenerator: LevelMapGenerator,
    private val gandalfManager: GandalfManager,
    internal val gameStateStorage: GameStateStorage,
    private val gameToolsController: GameToolsController,
    private val gameTouchObserver: GameTouchObserver,
    override val soundEffectPlayer: SoundEffectPlayer,
    private val gameStateSoundHelper: GameStateSoundHelper,
    private val gameStateVibroHelper: GameStateVibroHelper,
    internal val analytics: Analytics,
    private val pauseDialogHelper: PauseDialogHelper,
    private val addCellBlinkController: AddCellBlinkController,
    private val addCellBubbleController: AddCellBubbleController
) : BaseViewModel(), SoundEffectsHost {

    /**
     * Written with value, not postValue, so it must only be set on the main thread, as onGameStart
     * does. Other methods read it as the current level and do nothing while it is null.
     */
    val level = MutableLiveData<Level>()
    val points: LiveData<Int> = pointsManager.pointsSubject.toLiveData()
    val activeOffers: LiveData<List<LtoInfo>> = gandalfManager.activeOffersStream.toLiveData()
    val gameStateChange: Observable<GameChange> = gameStateController.changes
    /**
     * Receives the finished level's id, posted from an io thread once the stats write completes.
     */
    val showWinDialog = SingleLiveEvent<String>()
    val showLooseDialog = SingleLiveEvent<Unit>()
    val showPauseDialog: SingleLiveEvent<Unit> = pauseDialogHelper.showPauseDialog
    val isReviveUsed = SingleLiveEvent<Unit>()
    val showAddCellBubble: SingleLiveEvent<Boolean> = addCellBubbleController.showBubble
    /**
     * This is the controller's own MutableLiveData, so writes from either side are seen by both.
     */
    val addCellBlinkDelay: MutableLiveData<Long> = addCellBlinkController.blinkDelay

    /**
     * The subscription starts before any game, so changes from the first gameStateController.start
     * are already scored and voiced.
     */
    init {
        observeGameStateChanges()
        gameStateSoundHelper.pointsManager = pointsManager
    }

    /**
     * Asks for the level after the current one. If there is none, it wraps to the first level. If
     * neither exists, the Maybe completes empty and the screen goes back. The next level is always
     * started without saved state, so it gets a freshly generated board.
     */
    private fun nextLevel() {
        val levelId = level.value?.id ?: return
        val gameFlow = levelRepository.dao.getNextLevel(levelId)
            .subscribeOn(Schedulers.io())
        val firstLevelFlow = levelRepository.dao.getFirstLevel()
            .subscribeOn(Schedulers.io())

        // Falls back to the first level when there is no next one
        gameFlow.switchIfEmpty(firstLevelFlow)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { router.back() },
                onSuccess = { startGame(it.id, it, false) }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Handles each change in a fixed order: scoring first, then sound and vibration, then tray
     * updates to both add-cell controllers. Only TileMoveChange and TrayChange carry a tray to
     * forward.
     */
    private fun observeGameStateChanges() {
        gameStateController.changes
            .subscribe {
                when (it) {
                    is FinishGameChange -> onGameFinish(it.isSuccess)
                    is CollapseTilesChange -> {
                        // The combo multiplier resets when collapses are too far apart
                        if (System.currentTimeMillis() - pointsManager.lastCollapseTime > pointsManager.comboTimeout) {
                            pointsManager.combo = 1
                        }
                        pointsManager.lastCollapseTime = System.currentTimeMillis()
                        pointsManager.points = pointsManager.basePoints * pointsManager.combo + pointsManager.points
                        // Capped at 10, so once the cap is reached each collapse adds basePoints
                        // times 10.
                        pointsManager.combo = (pointsManager.combo + 1).coerceAtMost(10)
                        // The new total is pushed on the subject, which feeds the points LiveData.
                        pointsManager.pointsSubject.onNext(pointsManager.points)
                    }
                }
                gameStateSoundHelper.handleGameChange(it)
                gameStateVibroHelper.handleGameChange(it)
                when (it) {
                    is TileMoveChange -> addCellBlinkController.trayChanges.onNext(it.tray)
                    is TrayChange -> addCellBlinkController.trayChanges.onNext(it.tray)
                }
                when (it) {
                    is TileMoveChange -> addCellBubbleController.trayChanges.onNext(it.tray)
                    is TrayChange -> addCellBubbleController.trayChanges.onNext(it.tray)
                }
            }
            .addTo(compositeDisposable)
    }

    /**
     * Points and time are captured before any async work. The later subscriptions then use the
     * values from the moment of finishing, even if a new game resets the managers.
     */
    private fun onGameFinish(isSuccess: Boolean) {
        val level = level.value ?: return
        if (isSuccess) {
            val points = pointsManager.points
            val timeSpent = levelTimeManager.timeSpent()

            Completable.fromRunnable {
                levelRepository.dao.completeLevel(level.id)
            }
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // level is the snapshot taken before completeLevel ran. The completed count is
                    // reported only the first time the level is won, not on replays.
                    if (!level.isComplete) {
                        levelRepository.dao.getLevelsCompleteCount()
                            .subscribeOn(Schedulers.io())
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(LevelsCompletedConsumer(analytics))
                    }
                }

            gandalfManager.presentCampaign(CampaignEvent.LEVEL_COMPLETED)

            analytics.logEvent("Level Complete", LevelCompleteParams(level.number, points))

            // A missing stats row defaults to score 0 and time Long.MAX_VALUE, so the first win
            // always stores the real time. For example, best 500 at 90000 ms against a run of 400
            // points in 80000 ms keeps 500 and writes 80000. A run that improves neither value
            // skips the insert.
            levelStatsRepository.levelStatsDao
                .getLevelStats(level.id)
                .subscribeOn(Schedulers.io())
                .defaultIfEmpty(LevelStats(level.id, 0, Long.MAX_VALUE))
                .flatMapCompletable { levelStats ->
                    val bestScore = max(levelStats.bestScore, points)
                    val bestTime = min(levelStats.bestTime, timeSpent)
                    if (bestScore != levelStats.bestScore || bestTime != levelStats.bestTime) {
                        levelStatsRepository.levelStatsDao.insert(
                            levelStats.copy(bestScore = bestScore, bestTime = bestTime)
                        )
                    } else {
                        Completable.complete()
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // postValue is needed because this callback runs on an io thread.
                    showWinDialog.postValue(level.id)
                }
        } else {
            showLooseDialog.call()
            analytics.logEvent("Level Failed", LevelFailedParams(level.number))
        }
        // Runs on both win and loss, straight after the async work is queued, so a finished level
        // never resumes from storage.
        gameStateStorage.clear(level)
        gameTouchObserver.currentLevelId = null
        gameTouchObserver.isTouched = false
        // An empty id is emitted here in place of a level id. onGameRevive sends the real id
        // again.
        addCellBubbleController.levelIds.onNext("")
    }

    /**
     * One revive is taken off the tools without checking handleEvent's result. The level id is
     * then re-sent to the bubble controller, which onGameFinish had fed an empty id.
     */
    private fun onGameRevive() {
        isReviveUsed.postValue(Unit)
        gameStateController.handleEvent(ReviveEvent)
        gameToolsController.tools.changeAmount(ToolType.REVIVE, -1, false)
        gameToolsController.toolEvents.reportToolUsed(ToolType.REVIVE)
        val level = level.value ?: return
        addCellBubbleController.levelIds.onNext(level.id)
    }

    /**
     * persistedGame is null for a fresh or restarted board. In that case points and time start
     * from zero and "Level Started" is logged.
     */
    private fun onGameStart(level: Level, gameState: GameState, persistedGame: PersistedGame? = null) {
        this.level.value = level
        gameStateController.start(gameState)
        val savedPoints = persistedGame?.points
        // The combo always restarts at 1, even when points are restored from a saved game.
        pointsManager.combo = 1
        pointsManager.points = 0
        pointsManager.points = savedPoints ?: 0
        pointsManager.pointsSubject.onNext(pointsManager.points)

        val savedTime = persistedGame?.timeSpent
        Timber.d("Start game time")
        levelTimeManager.savedTime = savedTime ?: 0L
        levelTimeManager.isStarted = true
        // While the timer is paused, startTime is left unchanged.
        if (!levelTimeManager.isPaused) {
            levelTimeManager.startTime = System.currentTimeMillis()
        }

        // Touch tracking runs only for levels not yet completed. isTouched starts true when
        // lastTouchedLevel shows this level was already tapped in an earlier session.
        if (!level.isComplete) {
            gameTouchObserver.currentLevelId = level.id
            gameTouchObserver.isTouched = gameTouchObserver.lastTouchedLevel.get() == level.id
        }

        addCellBubbleController.levelIds.onNext(level.id)

        if (persistedGame == null) {
            analytics.logEvent("Level Started", LevelStartedParams(level.number))
        }
    }

    /**
     * Starts the same level with saved state disabled, then clears storage. The new board never
     * reads the old save, even though loading is asynchronous.
     */
    private fun restartGame() {
        val level = level.value ?: return
        startGame(level.id, level, false)
        gameStateStorage.clear(level)
    }

    /**
     * Saves nothing when there is no game, the game is already finished, or no level is set.
     */
    private fun saveGame() {
        val gameState = gameStateController.gameState ?: return
        if (gameState.isFinished) return
        val level = level.value ?: return

        val levelId = level.id
        // Copies the board into a plain TileMap of tiles, keeping layer, row and column positions.
        // Empty cells stay unset.
        val tileMap = gameState.tileMap.let {
            val map: TileMap<Tile> = it.emptyCopy()
            it.layers.forEachIndexed { l, tileLayer ->
                tileLayer.cells.forEachIndexed { i, tiles ->
                    tiles.forEachIndexed { j, tileCell ->
                        tileCell?.let { cell ->
                            map.set(l, i, j, cell.tile)
                        }
                    }
                }
            }
            map
        }

        val tray = gameState.tray.map { it.tile }
        // toList copies the history, so the saved game does not share the live list.
        val history = gameState.history.toList()
        val state = PersistedGameState(tileMap, tray, history, gameState.isTrayExtended)
        val game = PersistedGame(levelId, state, levelTimeManager.timeSpent(), pointsManager.points)
        // Only incomplete levels are saved. startGame also skips reading state for completed
        // levels, so a replay always starts fresh.
        if (!level.isComplete) {
            // Write errors are swallowed. The subscription is not added to compositeDisposable, so
            // the write is not cancelled by onCleared.
            Completable.fromRunnable { gameStateStorage.writeState(game) }
                .onErrorComplete()
                .subscribeOn(gameStateStorage.scheduler)
                .subscribe()
        }
    }

    /**
     * Picks the level source in this order: the given Level, a lookup by levelId, then the last
     * available level. The id is kept in savedState so onViewCreated can start the same level
     * after the screen is recreated.
     */
    private fun startGame(
        levelId: String?,
        newLevel: Level? = null,
        // Should we try load game state?
        useSavedState: Boolean = true
    ) {
        savedState["levelId"] = levelId
        val lvl: Flowable<Level> = when {
            newLevel != null -> Flowable.just(newLevel)
            levelId != null -> levelRepository.getLevel(levelId)
            else -> levelRepository.getLastAvailableLevel()
        }
        // switchMapSingle drops a pending state read if the level stream emits again. take(1)
        // further down means only the first result starts a game.
        lvl.observeOn(Schedulers.io())
            .switchMapSingle<Pair<Level, PersistedGame?>> { level ->
                if (useSavedState) {
                    val persistedGame = if (level.isComplete) {
                        Single.just(Optional.empty<PersistedGame>())
                    } else {
                        // A failed read turns into an empty Optional, which leads to a freshly
                        // generated board rather than an error.
                        Single.fromCallable { gameStateStorage.readState(level) }
                            .onErrorReturn { Optional.empty() }
                            .subscribeOn(gameStateStorage.scheduler)
                    }
                    persistedGame.map { Pair(level, it.value) }
                } else {
                    Single.just(Pair(level, null))
                }
            }
            .observeOn(Schedulers.io())
            .map { (level, persistedGame) ->
                val gameState = if (persistedGame == null) {
                    val scheme = levelSchemeLoader.load(level)

                    var cellsCount = 0
                    for (layer in scheme.map.layers) {
                        for (row in layer.cells) {
                            for (cell in row) {
                                // Comparing with true also treats null cells as empty.
                                if (cell == true) {
                                    cellsCount++
                                }
                            }
                        }
                    }
                    val tiles = levelMapGenerator.tileProvider.getTiles(level.season)
                    // The number of tile types is limited by what the season provides. The chosen
                    // types are a random subset.
                    val typesCount = min(scheme.tileTypesCount, tiles.size)
                    val selectedTiles = tiles.shuffled().subList(0, typesCount)

                    // Every tile type is placed in groups of three
                    val pool = LinkedList<Tile>()
                    // Each pass adds one triple and cycles through the chosen types. For example,
                    // 18 cells with 4 types gives 6 triples of A, B, C, D, A, B, so A and B appear
                    // six times each and C and D three times each.
                    for (i in 0 until cellsCount / 3) {
                        val tile = selectedTiles[i % typesCount]
                        for (j in 0 until 3) {
                            pool.add(tile)
                        }
                    }
                    Collections.shuffle(pool)

                    // The generated map gets one layer per scheme layer with the same width and
                    // height. The shuffled pool is then popped into the filled cells, layer by
                    // layer and row by row.
                    val generatedMap = TileMap<Tile>()
                    for (layer in scheme.map.layers) {
                        generatedMap.addLayer(TileLayer(layer.width, layer.height))
                    }
                    scheme.map.layers.forEachIndexed { l, layer ->
                        layer.cells.forEachIndexed { i, row ->
                            row.forEachIndexed { j, cell ->
                                if (cell == true) {
                                    generatedMap.set(l, i, j, pool.pop())
                                }
                            }
                        }
                    }
                    GameState(generatedMap)
                } else {
                    // A restored game rebuilds the board, tray, history and extended-tray flag
                    // exactly as saveGame stored them.
                    val persisted = persistedGame.state
                    GameState(
                        persisted.tileMap,
                        persisted.tray,
                        persisted.history,
                        persisted.isTrayExtended
                    )
                }
                Triple(level, gameState, persistedGame)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribe { (level, gameState, persistedGame) ->
                onGameStart(level, gameState, persistedGame)
            }
            .addTo(compositeDisposable)
    }

    /**
     * Sends true and then false to extendClicks as a single pulse. With no extra cells left, it
     * plays the button sound and presents a campaign instead. A cell is spent only when the
     * controller accepts ExtendTrayEvent, and onToolSpent is recorded only for manual taps.
     */
    fun extendTrayClicked(manually: Boolean) {
        addCellBubbleController.extendClicks.onNext(true)
        addCellBubbleController.extendClicks.onNext(false)
        if (gameToolsController.tools.extraCellsCount() <= 0) {
            playSound(SoundType.Button)
            gandalfManager.presentCampaign(CampaignEvent.ADD_CELL_TAPPED)
            return
        }
        val result = gameStateController.handleEvent(ExtendTrayEvent)
        if (result) {
            gameToolsController.tools.changeAmount(ToolType.EXTRA_CELL, -1, false)
                .let { remaining ->
                    if (manually) {
                        gameToolsController.usageTracker.onToolSpent(ToolType.EXTRA_CELL, remaining)
                    }
                }
            gameToolsController.toolEvents.reportToolUsed(ToolType.EXTRA_CELL)
        } else {
            playSound(SoundType.Button)
        }
    }

    /**
     * Tool requests are counted only while the usage tracker has a session. The event is always
     * passed on to the controller afterwards.
     */
    fun gameEvent(event: GameEvent) {
        gameToolsController.usageTracker.apply {
            if (session != null) {
                when (event) {
                    is HintRequest -> onToolUsed(ToolType.HINT)
                    is UndoRequest -> onToolUsed(ToolType.UNDO)
                    is ShuffleEvent -> onToolUsed(ToolType.SHUFFLE)
                    is ExtraCellRequest -> onToolUsed(ToolType.EXTRA_CELL)
                }
            }
        }
        gameStateController.handleEvent(event)
        // The first TileClickEvent on a tracked level marks it touched and stores its id in
        // lastTouchedLevel. onGameStart reads that id back in a later session.
        gameTouchObserver.currentLevelId?.also { levelId ->
            if (!gameTouchObserver.isTouched && event is TileClickEvent) {
                gameTouchObserver.isTouched = true
                gameTouchObserver.lastTouchedLevel.set(levelId)
            }
        }
        if (event is TileClickEvent) {
            gameStateSoundHelper.play(SoundType.TileClick)
        }
        if (event is TileClickEvent) {
            gameStateVibroHelper.vibrator.vibrate(VibrationType.Short)
        }

        val gameState = gameStateController.gameState
        // Only runs while the tray can still be extended. For example, capacity 7 with 5 tiles
        // leaves 2, which sends true; 4 tiles leaves 3, which sends false.
        if (event is TouchChange && gameState?.isTrayExtendable() == true) {
            val cellsLeft = gameState.trayCapacity() - gameState.tray.size
            addCellBlinkController.trayNearlyFull.onNext(cellsLeft <= 2)
        }

        // Sends the same nearly-full flag to the bubble controller.
        val currentGameState = gameStateController.gameState
        if (event is TouchChange && currentGameState?.isTrayExtendable() == true) {
            val cellsLeft = currentGameState.trayCapacity() - currentGameState.tray.size
            addCellBubbleController.trayNearlyFull.onNext(cellsLeft <= 2)
        }
    }

    val extraCellsAmount: Int get() = gameToolsController.tools.extraCellsCount()

    /**
     * Each access builds a new LiveData. isTrayExtended is read at the moment each tool amount is
     * emitted, not when the property is read.
     */
    val extraCellsState: LiveData<ExtraCellState>
        get() =
            gameToolsController.tools.observe(ToolType.EXTRA_CELL)
                .map {
                    ExtraCellState(it, gameStateController.gameState?.isTrayExtended ?: false)
                }
                .toLiveData()

    /**
     * Like extraCellsState, every get creates a new observed stream, so callers should keep the
     * instance they get.
     */
    val hintsState: LiveData<ToolState>
        get() =
            gameToolsController.tools.observe(ToolType.HINT).toLiveData()

    val shufflesState: LiveData<ToolState>
        get() =
            gameToolsController.tools.observe(ToolType.SHUFFLE).toLiveData()

    val undosState: LiveData<ToolState>
        get() =
            gameToolsController.tools.observe(ToolType.UNDO).toLiveData()

    fun onBannerSetup() {
        gandalfManager.presentCampaign(CampaignEvent.BANNER_DEFAULT)
    }

    /**
     * Also disposes the helpers' own disposables, because their subscriptions are not part of
     * compositeDisposable.
     */
    override fun onCleared() {
        super.onCleared()
        levelTimeManager.disposables.dispose()
        pauseDialogHelper.disposables.dispose()
        addCellBlinkController.disposables.dispose()
        addCellBubbleController.disposables.dispose()
    }

    fun onExitClicked() {
        router.back()
        gandalfManager.presentCampaign(CampaignEvent.LEVEL_SELECTION)
    }

    fun onHintClicked() {
        if (gameToolsController.tools.hintsCount() <= 0) {
            playSound(SoundType.Button)
            gandalfManager.presentCampaign(CampaignEvent.HINT_BUTTON_TAPPED)
            return
        }
        val result = gameStateController.handleEvent(HintEvent)
        if (result) {
            val remaining = gameToolsController.tools.changeAmount(ToolType.HINT, -1, false)
            gameToolsController.usageTracker.onToolSpent(ToolType.HINT, remaining)
            gameToolsController.toolEvents.reportToolUsed(ToolType.HINT)
        } else {
            playSound(SoundType.Button)
        }
    }

    fun onLostRestartClicked() {
        gandalfManager.presentCampaign(
            CampaignEvent.LEVEL_LOST_RESTART,
            gameToolsController.createGandalfParams()
        )
        restartGame()
    }

    fun onLtoClicked(event: CampaignEvent) {
        gandalfManager.presentCampaign(event)
    }

    fun onNextLevelClicked() {
        gandalfManager.presentCampaign(
            CampaignEvent.NEXT_LEVEL,
            gameToolsController.createGandalfParams()
        )
        nextLevel()
    }

    /**
     * The board is saved before the timer is told the screen is no longer resumed.
     */
    override fun onPause() {
        saveGame()
        levelTimeManager.resumed.onNext(false)
    }

    fun onPauseRestartClicked() {
        gandalfManager.presentCampaign(CampaignEvent.GAME_RESTART)
        restartGame()
    }

    /**
     * Tells levelTimeManager that the screen is showing again.
     */
    override fun onResume() {
        levelTimeManager.resumed.onNext(true)
    }

    fun onResumeClicked() {
        gandalfManager.presentCampaign(
            CampaignEvent.GAME_RESUME,
            gameToolsController.createGandalfParams()
        )
    }

    /**
     * With no revives left, it presents a campaign without playing the button sound that the other
     * tools play.
     */
    fun onReviveButtonClicked() {
        if (gameToolsController.tools.revivesCount() <= 0) {
            gandalfManager.presentCampaign(CampaignEvent.REVIVE_BUTTON_TAPPED)
            return
        }
        onGameRevive()
    }

    /**
     * Unlike hint and undo, a shuffle is spent without checking handleEvent's result.
     */
    fun onShuffleClicked() {
        if (gameToolsController.tools.shufflesCount() <= 0) {
            playSound(SoundType.Button)
            gandalfManager.presentCampaign(CampaignEvent.SHUFFLE_BUTTON_TAPPED)
            return
        }
        gameStateController.handleEvent(ShuffleRequest())
        val remaining = gameToolsController.tools.changeAmount(ToolType.SHUFFLE, -1, false)
        gameToolsController.usageTracker.onToolSpent(ToolType.SHUFFLE, remaining)
        gameToolsController.toolEvents.reportToolUsed(ToolType.SHUFFLE)
    }

    fun onUndoClicked() {
        if (gameToolsController.tools.undosCount() <= 0) {
            playSound(SoundType.Button)
            gandalfManager.presentCampaign(CampaignEvent.UNDO_BUTTON_TAPPED)
            return
        }
        // A tool is spent only when the controller reports that the undo was applied. Otherwise
        // only the button sound plays.
        val result = gameStateController.handleEvent(UndoEvent)
        if (result) {
            val remaining = gameToolsController.tools.changeAmount(ToolType.UNDO, -1, false)
            gameToolsController.usageTracker.onToolSpent(ToolType.UNDO, remaining)
            gameToolsController.toolEvents.reportToolUsed(ToolType.UNDO)
        } else {
            playSound(SoundType.Button)
        }
    }

    /**
     * Reuses the Level already held only when its id matches the saved one; otherwise the level is
     * loaded again. Saved state is read by default, so an unfinished game resumes. A null id falls
     * back to the last available level.
     */
    fun onViewCreated() {
        val levelId = savedState.get<String>("levelId")
        val currentLevel = level.value
        val providedLevel = if (currentLevel == null || currentLevel.id != levelId) null else currentLevel
        startGame(levelId, providedLevel)

        // The flag is removed when read, so the pause dialog opens only once and not again on
        // later view creations.
        val showPauseOnStart = savedState.remove<Boolean>("showPauseOnStart") ?: false
        if (showPauseOnStart) {
            pauseDialogHelper.showPauseDialog.call()
        }
    }

}
