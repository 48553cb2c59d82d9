/*
 * Supplies event info for one event category and syncs its progress with remote app state. A
 * remote config object is turned into `configFlow`, which `observeCheckResults` combines with
 * level, progress and preference flows into check results. Incoming `LongTleAppState` is applied
 * under `mutex` when possible; otherwise it is stored and retried on the next
 * `extractRemoteAppState`, which also builds the outgoing state from local info. Apply, extract,
 * `determineTleInfo` and the public `completeTle` all take `mutex` and run on a single-threaded
 * `dispatcher`, so their effects on preferences and levels do not interleave.
 */
package com.jalralix.threetiles.tle.provider

import android.annotation.SuppressLint
import app.chest.LongTleInfo
import app.chest.LongTleSettings
import app.chest.TleState
import app.chest.getSeason
import app.data.LevelRepository
import app.di.AppConfig
import flows.toCheckResultFlow
import flows.toObservedFlow
import app.levels.getGameMode
import app.prefs.GamePrefs
import app.prefs.asFlow
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import app.storage.JsonStorage
import app.tle.provider.TleCheckResult
import app.tle.provider.TleCompletion
import app.tle.provider.TleProvider
import app.tle.provider.hasValidTle
import app.tle2.TleRefresher
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.sync.core.flowWithSync
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.LongTleConfig
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import levels.LevelUnlockScheduler
import timber.log.Timber

/**
 * `isCountdownFromActualStartTimeSupported` decides whether level unlock countdowns start at the
 * player's first game in the event or at the event start time.
 */
class LongTleProvider @Inject constructor(
    tleCategory: TleCategory,
    generalPrefs: GamePrefs,
    levelRepository: LevelRepository,
    sync: SyncState,
    remoteConfig: RemoteConfig,
    internal val levelProgressManager: LevelProgressManager,
    internal val tools: LevelUnlockScheduler,
    internal val appConfig: AppConfig,
    tleRefresher: TleRefresher,
    private val remoteStateStorage: JsonStorage<LongTleAppState>,
    configOption: RemoteConfigKey,
    internal val isGamePassSupported: Boolean,
    internal val isLevelForRvSupported: Boolean,
    internal val isCountdownFromActualStartTimeSupported: Boolean
) : TleProvider<LongTleInfo>(
    category = tleCategory,
    refresher = tleRefresher,
    levelRepository = levelRepository,
    generalPrefs = generalPrefs,
    sync = sync,
) {

    /**
     * `limitedParallelism(1)` gives a view of `Default` that runs one task at a time. Work sent to
     * this dispatcher, and to `scope`, is therefore serialized.
     */
    override val dispatcher = Dispatchers.Default.limitedParallelism(1)
    override val scope = CoroutineScope(dispatcher)

    /**
     * This per-category preference is deleted whenever an event completes.
     */
    private val lastTleLevelIndexUnlockedByRv =
        generalPrefs.lastTleLevelIndexUnlockedByRv(tleCategory)

    private val firstGameTimeInEvent = generalPrefs.tleFirstGameTimeInEvent(tleCategory)

    /**
     * The flow starts as null and only starts collecting with its first subscriber (`Lazily`).
     * Because of this, `first()` can return null before any config arrives, and callers must treat
     * null as "not known yet".
     */
    internal val configFlow: StateFlow<LongTleConfig?> = remoteConfig
        .observeCustomObjectAsFlow(
            option = configOption,
            cls = LongTleConfig::class,
            gson = Gson(),
        )
        .configSourceFlow()
        .configCategoryFlow(this, tleCategory)
        .categoryAwareConfigFlow(tleCategory, this)
        .stateIn(scope, SharingStarted.Lazily, null)

    private suspend fun determineTleInfoInternal() = withContext(dispatcher) {
        determineTleInfoLambda(this@LongTleProvider)
    }

    /**
     * Every type gets the same settings; the `type` argument is ignored.
     */
    internal fun provideSettings(@Suppress("UNUSED_PARAMETER") type: TleType): LongTleSettings =
        LongTleSettings(25, 0, 3, 14)

    /**
     * Registers the state class as a polymorphic subclass, so sync can encode and decode it under
     * the serial name "ltle".
     */
    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        builder.subclass(LongTleAppState::class, LongTleAppState.serializer())
    }

    override suspend fun applyRemoteAppState(state: RemoteAppState.Element?) {
        // A null element, or an element of another class, is ignored.
        val tleState = state as? LongTleAppState ?: return

        mutex.withLock {
            // This reads the current value without waiting, so it may still be null.
            val tleConfig = configFlow.first()
            val needsDeferring = tleConfig == null || !applyRemoteStateIfPossible(
                remoteState = tleState,
                tleConfig = tleConfig,
                currentTime = System.currentTimeMillis()
            )

            // When the config is missing or the apply did not succeed, the state is saved for a
            // retry in `extractRemoteAppState`. On success, any earlier saved copy is cleared.
            if (needsDeferring) {
                remoteStateStorage.save(tleState)
            } else {
                remoteStateStorage.clear()
            }
        }
    }

    /**
     * Any change in config, levels, finished count, unlocked-by-ad index, game passes, first game
     * time, `openTle` or a refresher signal recomputes the info. The config is used only once it
     * is non-null.
     */
    override fun observeCheckResults(): Flow<TleCheckResult<LongTleInfo>?> {
        return combinedTleSources(
            configFlow.filterNotNull(),
            observeTleCategoryLevels(),

            levelProgressManager.observeFinishedLevelsCount(),
            lastTleLevelIndexUnlockedByRv.asFlow(),
            generalPrefs.longTleGamePasses.asFlow(),
            firstGameTimeInEvent.asFlow(),
            openTle,

            refresher.signal
        ).flowWithSync(sync)
            .tleInfoMapper(this)
            .toCheckResultFlow()
            .toObservedFlow()
            .onEach {
                if (appConfig.isDevEnvironment()) {
                    TleManager.timber().d("${category.id}: $it")
                }
            }
    }

    /**
     * Returns null when the lambda produces no result.
     */
    override suspend fun determineTleInfo(): LongTleInfo? {
        return mutex.withLock {
            withContext(dispatcher) {
                determineTleInfoLambda(this@LongTleProvider)
            }?.tleInfo
        }
    }

    /**
     * Returns false only in two cases: the remote event matches the config but its levels could
     * not be completed, or it differs from the config while no other local event is running.
     * Remote states that are expired, that have no known or enabled type, or that lose to a
     * running local event count as applied, so they are not stored again.
     */
    private suspend fun applyRemoteStateIfPossible(
        remoteState: LongTleAppState,
        tleConfig: LongTleConfig,
        currentTime: Long
    ): Boolean {
        logDebug("applyRemoteStateIfPossible")
        var isApplied = true
        try {
            // Completed event ids are merged first, whatever the later outcome.
            generalPrefs.addCompletedTleEventId(category, *remoteState.completedEventIds.orEmpty().toTypedArray<String>())
            logDebug("applyRemoteStateIfPossible 1 $tleConfig")

            remoteState.activeEventId?.let { eventId ->
                logDebug("applyRemoteStateIfPossible 3")
                TleType.findByEventId(eventId)?.let { remoteTleType ->
                    logDebug("applyRemoteStateIfPossible 4")
                    if (remoteTleType.isEnabled) {
                        logDebug("applyRemoteStateIfPossible 5")
                        // This is null when the config is disabled, so a disabled config never
                        // matches the remote type.
                        val tleTypeInConfig = tleConfig.takeIf { it.isEnabled }?.tleType
                        // A null `endTimeMs` throws here. The catch below swallows it and the
                        // result stays true. For the same type, the later end wins: remote 1000
                        // and config 1500 give 1500.
                        val endTime = remoteState.endTimeMs!!.let {
                            if (tleTypeInConfig == remoteTleType) {
                                maxOf(it, tleConfig.endTimeMs)
                            } else {
                                it
                            }
                        }
                        if (currentTime >= endTime) {
                            // The event is completed silently, without applying any of its
                            // progress.
                            completeTle(remoteTleType, true, "Remote tle is expired")
                        } else {
                            logDebug("applyRemoteStateIfPossible 6")
                            // The remote event is left unapplied but still reported as applied, so
                            // it is not kept for a retry.
                            if (tleTypeInConfig != remoteTleType && tleConfig.hasValidTle() && currentTime < tools.localTime(tleConfig.endTimeMs)) {
                                // Another valid local tle is still running
                            } else {
                                logDebug("applyRemoteStateIfPossible 7")
                                if (tleTypeInConfig == remoteTleType) {
                                    // A missing count means no levels are completed.
                                    val numberOfLevelsToComplete = remoteState.finishedLevels ?: 0
                                    val success = levelRepository.completeFirstTleLevels(
                                        tleType = remoteTleType,
                                        count = numberOfLevelsToComplete
                                    )
                                    logDebug("completeFirstTleLevelsOnly : $success")
                                    if (success) {
                                        logDebug("applyRemoteStateIfPossible 8")
                                        // Preferences are written only after levels were completed
                                        // successfully.
                                        generalPrefs.activeTle(category).set(remoteTleType.id)
                                        remoteState.isTleIntroShown
                                            ?.let { generalPrefs.isTleIntroShown(category).set(it) }
                                        remoteState.firstGameTimeInEvent
                                            ?.let { generalPrefs.tleFirstGameTimeInEvent(category).set(it) }
                                        remoteState.isInitialBoostersGiven?.let {
                                            generalPrefs.isInitialBoostersGiven(getGameMode(category)).set(it)
                                        }
                                    } else {
                                        logDebug("applyRemoteStateIfPossible 9")
                                        isApplied = false
                                    }
                                } else {
                                    logDebug("applyRemoteStateIfPossible 9")
                                    isApplied = false
                                }
                            }
                        }
                    }
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Every other
            // failure is dropped and keeps the current value of `isApplied`.
            throw ce
        } catch (e: Throwable) {
            // Failures are ignored
        }
        logDebug("applyRemoteStateIfPossible result=$isApplied")

        return isApplied
    }

    /**
     * Unlike `applyRemoteAppState`, this waits for a non-null config before retrying. If the
     * stored state still cannot be applied, it is returned unchanged in place of local state.
     */
    override suspend fun extractRemoteAppState(): RemoteAppState.Element? {
        return mutex.withLock {
            // A stored remote state is tried again now that the config can be waited for, and is
            // dropped once applied.
            val storedState = remoteStateStorage.read()?.let { storedState ->
                if (applyRemoteStateIfPossible(storedState, configFlow.filterNotNull().first(), System.currentTimeMillis())) {
                    remoteStateStorage.clear()
                    null
                } else {
                    storedState
                }
            }
            val tleInfo = withContext(dispatcher) {
                determineTleInfoLambda(this@LongTleProvider)
            }?.tleInfo
            storedState ?: run {
                val completedTleEventIds = generalPrefs.completedTleEventIds(category)
                val eventId =
                    tleInfo?.takeIf { it.state == TleState.Active }?.type?.currentEventId

                val firstGameTime = generalPrefs.tleFirstGameTimeInEvent(category).get()
                // A first game time earlier than the current event start is dropped. For example,
                // start 1000 and first game 900 give null, while first game 1200 gives 1200.
                val firstGameTimeInEvent = tleInfo?.startTime?.let { startTime ->
                    if (firstGameTime >= startTime) {
                        firstGameTime
                    } else {
                        null
                    }
                }

                LongTleAppState(
                    activeEventId = eventId,
                    endTimeMs = ifEventIdPresent(tleInfo?.endTime, eventId),
                    finishedLevels = ifEventIdPresent(tleInfo?.finishedLevels, eventId),

                    completedEventIds = completedTleEventIds.takeIf { it.isNotEmpty() },

                    isTleIntroShown = ifEventIdPresent(
                        generalPrefs.isTleIntroShown(category).get(),
                        eventId
                    ),
                    firstGameTimeInEvent = ifEventIdPresent<Long?>(
                        firstGameTimeInEvent,
                        eventId
                    ),
                    isInitialBoostersGiven = ifEventIdPresent(
                        generalPrefs.isInitialBoostersGiven(getGameMode(category)).get(),
                        eventId
                    ),
                )
            }
        }
    }

    /**
     * Callers must already hold `mutex`, because it is not taken here. The completion event is
     * emitted before the preferences and levels are reset.
     */
    internal suspend fun completeTle(
        tleType: TleType,
        silent: Boolean,
        log: String
    ) {
        logDebug("Complete tle $tleType (silently=$silent) : $log")
        completionEvents.emit(TleCompletion(tleType, silent))
        generalPrefs.addCompletedTleEventId(category, tleType.currentEventId)
        generalPrefs.activeTle(category).delete()
        lastTleLevelIndexUnlockedByRv.delete()
        // Only `resetEventState` runs on the main thread. The level reset after it runs back on
        // the caller's context.
        withContext(Dispatchers.Main) {
            resetEventState(tleType)
        }
        levelRepository.resetLevels(tleType.getSeason())
    }

    private fun logDebug(text: String) {
        Timber.tag("LongTleProvider").d("[$category] $text")
    }

    /**
     * This is the entry point for callers outside the class. It takes `mutex` on `dispatcher` and
     * then delegates to the internal overload, which does not lock again.
     */
    override suspend fun completeTle(x: LongTleInfo) {
        withContext(dispatcher) {
            mutex.withLock {
                completeTle(x.type, silent = false, log = "Outside")
            }
        }
    }

    override fun computeTimeToUnlockLevel(
        tleInfo: LongTleInfo,
        levelIndex: Int,
        currentTime: Long
    ): Long {
        // With the flag on, a first game time of zero or less is treated as absent. Any missing
        // start falls back to 0.
        val startTime = if (isCountdownFromActualStartTimeSupported) {
            tleInfo.firstGameTime?.takeIf { it > 0 }
        } else {
            tleInfo.startTime
        } ?: 0L

        return tools.computeTimeToUnlockLevel(
            index = levelIndex,
            startTime = startTime,
            initiallyAvailableLevels = tleInfo.config.initiallyUnlockedLevels(tleInfo.settings.levelsCount),
            currentTime = currentTime
        )
    }

    override fun computeUnlockTime(tleInfo: LongTleInfo, levelIndex: Int): Long {
        // With the flag on and no positive first game time, -1 is returned instead of computing a
        // time.
        if (isCountdownFromActualStartTimeSupported && (tleInfo.firstGameTime ?: 0L) <= 0L) {
            return -1L
        }
        val startTime = if (isCountdownFromActualStartTimeSupported) {
            tleInfo.firstGameTime
        } else {
            tleInfo.startTime
        } ?: 0L

        return tools.computeUnlockTime(
            index = levelIndex,
            startTime = startTime,
            initiallyAvailableLevels = tleInfo.config.initiallyUnlockedLevels(tleInfo.settings.levelsCount),
        )
    }

    /**
     * The single-letter serial names keep the synced payload short. Every field is nullable with a
     * default, so absent keys decode as null.
     */
    @Serializable
    @SerialName("ltle")
    @SuppressLint("UnsafeOptInUsageError")
    data class LongTleAppState(
        // eventId
        @SerialName("a")
        val activeEventId: String? = null,
        @SerialName("b")
        val endTimeMs: Long? = null,
        // completedLevels
        @SerialName("c")
        val finishedLevels: Int? = null,
        // completedTle
        @SerialName("d")
        val completedEventIds: Set<String>? = null,

        // isTleIntroShown
        @SerialName("e")
        val isTleIntroShown: Boolean? = null,
        @SerialName("f")
        val firstGameTimeInEvent: Long? = null,
        @SerialName("j")
        val isInitialBoostersGiven: Boolean? = null
    ) : RemoteAppState.Element()

    /**
     * Returns the value only when `eventId` is non-null and non-empty; otherwise it returns null.
     */
    private fun <T> ifEventIdPresent(value: T, eventId: String?): T? {
        return value.takeIf { eventId?.isNotEmpty() == true }
    }

    companion object {
        /**
         * `gamePasses` is a comma-separated list matched by exact item. For "e1,e2", "e2" returns
         * true and "e" returns false. A null `eventId` always returns false.
         */
        fun isGamePassObtained(gamePasses: String, eventId: String?): Boolean {
            eventId ?: return false
            return gamePasses.split(',').any { it == eventId }
        }
    }
}
