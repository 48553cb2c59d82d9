package app.idle

import androidx.datastore.core.DataStore
import app.levels.Level
import app.levels.getGameMode
import app.obstacles.ObstacleManager
import app.progress.LevelStats
import app.progress.GameModeCounters
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import com.jalralix.threetiles.game.vm.idle.InGameIdleConfig
import com.jalralix.threetiles.gandalf.GandalfManager
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Turns the current level, pause state, active obstacles and game events into idle-event calls,
 * gated by a remote config. All work runs on one main-thread scope owned by the instance, which
 * keeps running until destroy cancels it.
 */
class InGameTimeEventManager @Inject constructor(
    remoteConfig: RemoteConfig,
    private val obstacleManager: ObstacleManager,
    internal val gandalfManager: GandalfManager,
    private val dataStore: DataStore<GameModeCounters>,
) {
    /**
     * A plain Job means an uncaught failure in any launched child cancels this scope and stops all
     * observation.
     */
    internal val coroutineScope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    /**
     * Serializes the DataStore read-modify-write paths, so a reset and an increment for the same
     * game mode cannot interleave.
     */
    private val mutex = Mutex()
    /**
     * In-memory count compared with eventsPerLevelLimit before each call; it is set to zero when a
     * disabled config arrives.
     */
    internal var impressionCounter = 0L

    /**
     * Keys that block idle events: the shared general obstacles plus the audio ad key.
     */
    private val generalObstacles = ArrayList<String>().apply {
        addAll(ObstacleManager.GENERAL_OBSTACLES)
        add("AUDIO_AD_IS_ON_SCREEN")
    }

    /**
     * Null means no game is running; onGameFinished emits null.
     */
    internal val currentLevel = MutableStateFlow<Level?>(null)
    private val isResumed = MutableStateFlow(false)
    /**
     * With one extra slot and DROP_OLDEST, emitters never suspend and a burst of events collapses
     * to the latest.
     */
    internal val gameEvents =
        MutableSharedFlow<Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    internal var currentConditionsJob: Job? = null

    internal val timber: Timber.Tree
        get() = Timber.tag("InGameTimeEvent")

    init {
        // Invalid configs become a disabled one, and identical configs are skipped.
        // transformLatest cancels the previous condition flow whenever a new config arrives, so
        // one set of conditions is observed at a time.
        remoteConfig
            .observeCustomObjectAsFlow(
                RemoteConfigKey.InGameTimeInter,
                InGameIdleConfig::class,
                Gson()
            )
            .filterNotNull()
            .map { if (!it.isValid()) InGameIdleConfig(false) else it }
            .distinctUntilChanged()
            .transformLatest { config ->
                currentConditionsJob?.cancel()
                if (config.isEnabled) {
                    observeImpressionConditions(config)
                } else {
                    impressionCounter = 0
                    emptyFlow<Unit>()
                }.also { emitAll(it) }
            }
            .launchIn(coroutineScope)
    }

    /**
     * dataStore.data and gameEvents serve only as triggers. onStart supplies a first Unit because
     * combine waits for every source before emitting. The id-based distinctUntilChanged means a
     * level that stays eligible passes once. Pausing and resuming on level 7 yields 7, null, 7, so
     * the level is checked twice.
     */
    private fun observeImpressionConditions(config: InGameIdleConfig): Flow<Unit> =
        combine(
            currentLevel,
            isResumed,
            obstacleManager.observeIsAnyObstacleActiveFlow(supportedKeys = generalObstacles),
            dataStore.data,
            gameEvents.onStart { emit(Unit) }
        ) { level, isResumed, isAnyObstacleActive, _, _ ->
            // a level is passed on only while the game is resumed and nothing covers it
            level?.takeIf { isResumed && !isAnyObstacleActive }
        }
            .distinctUntilChanged { old, new -> old?.id == new?.id }
            .onEach { level ->
                timber.v("onEachImpression level ${level?.id}")
                // A null or non-positive limit means unlimited; with limit 2 and a counter of 2
                // the call is skipped.
                if (level != null &&
                    ((config.eventsPerLevelLimit ?: 0) <= 0 || impressionCounter < (config.eventsPerLevelLimit ?: 0))
                ) {
                    callIdleEvent(level)
                }
            }
            .map { }

    /**
     * Launching keeps the condition collector from waiting on the popup request.
     */
    internal fun callIdleEvent(level: Level) {
        coroutineScope.launch {
            CallIdleEventCoroutine(this@InGameTimeEventManager, level)()
            // This count rises only after the popup request finishes, so a quick second eligible
            // emission can still see the old value.
            impressionCounter += 1
            timber.v("callIdleEvent count: $impressionCounter")
        }
    }

    /**
     * Continues the stored per-game-mode count when it belongs to the same level id, otherwise
     * starts at 1. For example, stored (level 5, 3) gives 4 for level 5 and 1 for level 6.
     */
    internal suspend fun incrementImpressionCounter(level: Level) {
        mutex.withLock {
            dataStore.updateData { counters ->
                val gameModeId = level.season.getGameMode().id
                val counter = counters.countersByGameModeMap[gameModeId]
                val impressions =
                    if (counter != null && counter.levelId == level.id) counter.impressions + 1 else 1
                counters.toBuilder()
                    .putCountersByGameMode(
                        gameModeId,
                        LevelStats.newBuilder()
                            .setLevelId(level.id)
                            .setImpressions(impressions)
                            .build()
                    )
                    .build()
            }
        }
    }

    /**
     * The read via first() and the write both happen under the mutex. The rewritten LevelStats
     * leaves impressions at the protobuf default of 0.
     */
    private suspend fun resetImpressionsCounter(level: Level) {
        mutex.withLock {
            val gameModeId = level.season.getGameMode().id
            val counters = dataStore.data.first()
            // the stored counter is reset only when it belongs to the level being started
            if (counters.countersByGameModeMap[gameModeId]?.levelId == level.id) {
                dataStore.updateData { old ->
                    old.toBuilder()
                        .putCountersByGameMode(
                            gameModeId,
                            LevelStats.newBuilder()
                                .setLevelId(level.id)
                                .build()
                        )
                        .build()
                }
            }
        }
    }

    /**
     * Once the scope is cancelled, the on* methods launch nothing that runs.
     */
    fun destroy() {
        coroutineScope.cancel()
    }

    fun onGameFinished() {
        coroutineScope.launch {
            currentLevel.emit(null)
        }
    }

    /**
     * The reset finishes before the level is emitted, so conditions never see the new level with a
     * stale stored count. Resuming saved progress keeps the count.
     */
    fun onGameStarted(level: Level, hasSavedProgress: Boolean) {
        coroutineScope.launch {
            if (!hasSavedProgress) {
                resetImpressionsCounter(level)
            }
            currentLevel.emit(level)
        }
    }

    /**
     * Main.immediate runs the emission at once when already on the main thread.
     */
    fun onPause() {
        coroutineScope.launch {
            isResumed.emit(false)
        }
    }

    fun onResume() {
        coroutineScope.launch {
            isResumed.emit(true)
        }
    }
}
