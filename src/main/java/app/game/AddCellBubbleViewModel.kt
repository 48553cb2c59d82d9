/*
 * Decides when to show a bubble that promotes an extra tray cell, and emits the bubble's config
 * through showBubble. The current level, the tray state, the remote config and the extra-cell
 * booster flag are combined. For each combination, switchMap either yields nothing or yields the
 * stream from impressionRequest, which fires once the tray is nearly full, the tray is not
 * extended, the bubble is unused for this level and cell count, and the activity is resumed. The
 * subscriber then marks the bubble as used and either counts a skip or shows the bubble. Callers
 * feed state through gameChange, gameEvent, onGameStarted and onGameFinished.
 */
package app.game

import activity.ActivityTracker
import app.optional.Optional
import app.optional.asOptional
import app.levels.Level
import app.prefs.CellBubblePrefs
import app.prefs.GamePrefs
import app.prefs.asObservableRx3
import app.rx.toRxV3
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObject
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import com.google.gson.Gson
import io.reactivex.rxjava3.kotlin.addTo
import game.rules.isTrayStable
import app.game.model.GameChange
import app.game.model.GameEvent
import app.game.model.GameStartChange
import app.game.model.GameState
import app.game.model.TrayExtensionChange
import app.game.model.TraySyncEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

class AddCellBubbleViewModel @Inject constructor(
    private val activityTracker: ActivityTracker,
    private val bubblePrefs: CellBubblePrefs,
    remoteConfig: RemoteConfig,
    generalPrefs: GamePrefs
) {

    val showBubble = SingleLiveEvent<AddCellBubbleConfig>()

    private val disposables = CompositeDisposable()

    data class ImpressionRequest(
        val shouldSkip: Boolean,
        val levelId: String,
        val config: AddCellBubbleConfig,
        val extraCellNumber: Int
    )

    /**
     * An empty value means no game is running, so the chain yields nothing until onGameStarted
     * supplies a level.
     */
    private val currentLevel: BehaviorSubject<Optional<Level>> = BehaviorSubject.createDefault(Optional.empty())
    /**
     * Stays false until a tray extension or a stable tray sync reports at most two free cells.
     */
    private val trayNearlyFull = BehaviorSubject.createDefault(false)
    private val trayState = BehaviorSubject.createDefault(TrayState(false, 0, false))

    init {
        // combineLatest waits until all four sources have emitted. The subjects have defaults, so
        // in practice it waits on the remote config and the booster pref. The values are nested in
        // pairs to carry all four into switchMap.
        Observable.combineLatest(
            currentLevel,
            trayState,
            remoteConfig.observeCustomObject(
                RemoteConfigKey.AddCellBubbleConfig,
                AddCellBubbleConfig::class.java,
                Gson()
            )
                .map { it.value ?: AddCellBubbleConfig() },
            generalPrefs.isCoreBoosterInitialized(BoosterType.EXTRA_CELL).asObservable().toRxV3()
        )
        { currentLevelOptional, trayState, config, booster ->
            (currentLevelOptional.value to trayState) to (config to booster)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { (levelAndExtraCell, configAndBoosterFlag) ->
                val level = levelAndExtraCell.first
                val extraCellNumber = levelAndExtraCell.second.extraCellNumber
                val config = configAndBoosterFlag.first
                val boosterFlag = configAndBoosterFlag.second
                // A level is required, the config must allow at least one impression, and either
                // the extra-cell booster is initialized or the level is a TLE level.
                if (level != null && config.maxCount > 0 && (boosterFlag || level.isTle())) {
                    // The used flag is keyed by level id and extra cell count, so the same level
                    // can qualify again after the extra cell count changes.
                    if (bubblePrefs.wasLevelUsed(level.id, extraCellNumber).get()) {
                        Observable.empty()
                    } else {
                        val alreadyImpressed = bubblePrefs.getImpressionCount().get()
                        // The lifetime cap: with maxCount 5 and five impressions already stored,
                        // no further bubble is requested.
                        if (alreadyImpressed >= config.maxCount) {
                            Observable.empty()
                        } else {
                            val extraImpressions = config.impressionsInRow

                            // The first impressionsInRow impressions are shown in a row, after that
                            // afterRowImpressionInterval requests are skipped between two impressions.
                            if (extraImpressions > 0 && alreadyImpressed < extraImpressions) {
                                // Example: with impressionsInRow 2, stored impression counts 0 and
                                // 1 both request a shown bubble.
                                impressionRequest(false, level.id, config, extraCellNumber)
                            } else if (config.afterRowImpressionInterval > 0) {
                                val skipped = bubblePrefs.getSkipCount().get()
                                // Example: with an interval of 3, skip counts 0, 1 and 2 give
                                // skipped requests. At count 3 the bubble is shown and the count
                                // resets, so one qualifying level in four shows it.
                                if (skipped < config.afterRowImpressionInterval) {
                                    impressionRequest(true, level.id, config, extraCellNumber)
                                } else {
                                    impressionRequest(false, level.id, config, extraCellNumber)
                                }
                            } else {
                                // Once the row is used up and no interval is configured, nothing
                                // more is requested.
                                Observable.empty()
                            }
                        }
                    }
                } else {
                    Observable.empty()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { impressionRequest ->
                bubblePrefs.wasLevelUsed(impressionRequest.levelId, impressionRequest.extraCellNumber).set(true)
                // Every delivered request marks the level as used, even a skipped one. This turns
                // the inner stream's condition false, so the same request cannot fire twice.
                val skipCounter = bubblePrefs.getSkipCount()
                if (impressionRequest.shouldSkip) {
                    skipCounter.set(skipCounter.get() + 1)
                } else {
                    showBubble.value = impressionRequest.config
                    bubblePrefs.getImpressionCount().let {
                        it.set(it.get() + 1)
                    }
                    // Resetting after a real impression restarts the interval count for the next
                    // bubble.
                    skipCounter.set(0)
                }
            }
            .addTo(disposables)
    }

    /**
     * Emits one request each time the combined condition turns from false to true;
     * distinctUntilChanged stops repeats while it stays true. A pause followed by a resume can
     * fire again only if the level has not yet been marked as used.
     */
    private fun impressionRequest(
        shouldSkip: Boolean,
        levelId: String,
        config: AddCellBubbleConfig,
        extraCellNumber: Int
    ) = Observable.combineLatest(
        bubblePrefs.wasLevelUsed(levelId, extraCellNumber).asObservableRx3().distinctUntilChanged(),
        trayNearlyFull.distinctUntilChanged(),
        trayState.distinctUntilChanged(),
        activityTracker.observeIsResumed(),
        { levelUsed, trayNearly, trayExtended, userSeeGame ->
            if (!levelUsed && trayNearly && !trayExtended.isTrayExtended) {
                userSeeGame
            } else {
                false
            }
        })
        .distinctUntilChanged()
        .filter { it }
        .map {
            ImpressionRequest(shouldSkip, levelId, config, extraCellNumber)
        }

    fun destroy() {
        // Disposes the chain built in init. Nothing re-subscribes it, so no bubble is shown after
        // this call.
        disposables.clear()
    }

    fun gameChange(change: GameChange, gameState: GameState?) {
        when (change) {
            is GameStartChange -> {
                // A game start updates only the tray state and does not recompute trayNearlyFull.
                trayState.onNext(TrayState(change.isTrayExtended, change.extraTrayCellsCount, change.isSecondCellEnabled))
            }
            is TrayExtensionChange -> {
                // Example: capacity 7 with 5 tiles leaves 2 free cells, so the flag is true. With
                // a null state only the tray state is updated.
                gameState?.apply { trayNearlyFull.onNext(trayCapacity - tray.size <= 2) }
                trayState.onNext(TrayState(change.isTrayExtended, change.extraTrayCellsCount, change.isSecondCellEnabled))
            }
        }
    }

    fun gameEvent(event: GameEvent, gameState: GameState?) {
        when (event) {
            is TraySyncEvent -> {
                gameState?.also {
                    val isTrayStable = it.isTrayStable
                    // Unstable trays are ignored, so intermediate states during a sync do not
                    // toggle the flag.
                    if (isTrayStable) {
                        trayNearlyFull.onNext(it.trayCapacity - it.tray.size <= 2)
                    }
                }
            }
        }
    }

    fun onGameFinished() {
        // The empty level makes switchMap drop any pending impression stream.
        currentLevel.onNext(Optional.empty())
    }

    fun onGameStarted(level: Level) {
        currentLevel.onNext(level.asOptional())
    }

}
