/*
 * Works out the state of the short timed event (NotAllowed, Coming, Ready, Active or Expired) and
 * when it should next be checked. The inputs are remote config, stored prefs and a locally saved
 * copy of the config. observeCheckResults joins the config, the category's levels, the allowance
 * flag, the open event and a recheck trigger, passes them through sync and runs detectTleStatus on
 * each change. determineTleInfo does the same once, under the inherited mutex. detectTleStatus
 * either continues the event saved in prefs and file or picks the next event in the chain and
 * takes its levels from the pool. createCheckResult turns the chosen event into a ShortTleInfo
 * with a next check time. completeTle records the end, clears the running index and deletes the
 * event's levels, so the next check moves on to the following event.
 */
package app.tle.provider

import app.chest.ShortTleChestProvider
import app.chest.ShortTleConfig
import app.chest.ShortTleInfo
import app.chest.ShortTleSettings
import app.chest.TleInfo
import app.chest.TleState
import app.chest.getSeason
import app.chest.getTleType
import app.chest.isAtLeast
import app.chest.toProductBonus
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.sync.core.flowWithSync
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.ShortTleEvent
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.google.gson.Gson
import app.di.AppConfig
import app.file.FileManager
import flowext.observe
import app.gdpr.GdprConsent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.levels.Level
import kotlinx.coroutines.rx2.asFlow
import pool.LevelPool
import app.prefs.GamePrefs
import app.tle2.TleRefresher
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import app.data.LevelRepository
import trigger.ShortTleTrigger
import javax.inject.Inject
import kotlin.math.min
import app.sync.SyncDependentData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

class ShortTleProvider @Inject constructor(
    generalPrefs: GamePrefs,
    levelRepository: LevelRepository,
    sync: SyncState,
    private val levelPool: LevelPool,
    remoteConfig: RemoteConfig,
    private val fileTool: FileManager,
    private val appConfig: AppConfig,
    private val gdpr: GdprConsent,
    shortTleTrigger: ShortTleTrigger,
    refresher: TleRefresher,
): TleProvider<ShortTleInfo>(
    category = TleCategory.Short,
    refresher = refresher,
    levelRepository = levelRepository,
    generalPrefs = generalPrefs,
    sync = sync,
) {
    /**
     * Coroutines on this dispatcher run one at a time, so pref reads and writes made through it do
     * not overlap with each other.
     */
    override val dispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)

    override val scope = CoroutineScope(dispatcher)

    private val gson by lazy { Gson() }

    /**
     * Shared eagerly and starts as null until remote config delivers a value, so every reader
     * filters out null before using it.
     */
    private val configFlow = remoteConfig
        .observeCustomObjectAsFlow(RemoteConfigKey.ShortTleConfig, ShortTleConfig::class, Gson())
        .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Its value is never read; it only feeds the recheck trigger, so a change in pool emptiness
     * causes a fresh check.
     */
    private val isPoolEmpty = levelPool.observeIsEmpty().stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Built only from non-null config, and null until the trigger first reports.
     */
    private val isTleAllowedFlow = shortTleTrigger
        .observeIsTleAllowed(configFlow.filterNotNull())
        .stateIn(scope, SharingStarted.Eagerly, null)

    override fun observeCheckResults(): Flow<TleCheckResult<ShortTleInfo>?> {
        // combine waits for every source to emit once. In the dev environment the first check is
        // therefore held back until the first consent status arrives; elsewhere this emits true at
        // once.
        val experimentLoadedOrSkip =
            if (appConfig.isDevEnvironment()) gdpr.status.asFlow().map { true }.take(1) else flowOf(true)

        // no action but causing recheck after changes
        val recheckTrigger: Flow<Unit> = combine(
            refresher.signal,
            experimentLoadedOrSkip,
            isPoolEmpty,
        ) { _, _, _ -> }

        // The five sources are combined as a positional array. The recheck trigger sits at index 4
        // and is dropped when the StateInput is built.
        return combine(
                configFlow.filterNotNull(),
                observeTleCategoryLevels(),
                isTleAllowedFlow.filterNotNull(),
                openTle,
                recheckTrigger,
            ) { values: Array<Any?> -> values }
            .flowWithSync(sync)
            .map { values ->
                @Suppress("UNCHECKED_CAST")
                values?.data?.let {
                    // The casts depend on the order of the sources listed above, so adding or
                    // moving a source must keep these indexes in step.
                    StateInput(
                        config = it[0] as ShortTleConfig,
                        levels = it[1] as List<Level>,
                        isTleAllowed = it[2] as Boolean,
                        openTle = it[3] as TleType?,
                    )
                }
            }
            .filterNotNull()
            .map { detectTleStatus(it) }
            .observe()
            .onEach { result ->
                if (appConfig.isDevEnvironment()) {
                    // Dev-only logging: a null tleInfo is logged as inactive together with the
                    // next check time.
                    val tleInfo = result?.tleInfo
                    if (tleInfo == null) {
                        TleManager.timber().d("Short: isActive=false checkAt=" + result?.nextCheckAt)
                    } else {
                        TleManager.timber().d(
                            "Short: state=${tleInfo.state}\n event=${tleInfo.event.id}\n start=${tleInfo.startTime}" +
                                    "\n end=${tleInfo.endTime}\n checkAt=${result?.nextCheckAt}"
                        )
                    }
                }
            }
            .catch {
                // An exception is logged and then ends the flow, so no further check results are
                // emitted after it.
                TleManager.timber().e(it)
            }
    }

    /**
     * One-shot version of the observed check. Each first() call suspends until its source has a
     * non-null value, and holding the mutex keeps completion and start-time writes from running in
     * between.
     */
    override suspend fun determineTleInfo(): ShortTleInfo? = withContext(dispatcher) {
        mutex.withLock {
            val config = configFlow.filterNotNull().first()
            val levels = observeTleCategoryLevels().first()
            val isTleAllowed = isTleAllowedFlow.filterNotNull().first()
            val openTle = openTle.first()
            detectTleStatus(StateInput(config, levels, isTleAllowed, openTle))?.tleInfo
        }
    }

    private suspend fun detectTleStatus(input: StateInput): TleCheckResult<ShortTleInfo>? {
        // A disabled config yields no result at all, not a NotAllowed state.
        if (!input.config.isEnabled) return null
        val currentTime = System.currentTimeMillis()
        if (!input.isTleAllowed) {
            // Reported against event index 0 of the live config, with no start time and no next
            // event time.
            return createCheckResult(TleState.NotAllowed, input.config, input.levels, null, currentTime, 0, null)
        }

        // A value of 0 or more means an event was already picked and saved; completeTle sets it
        // back to -1.
        val currentIndex = generalPrefs.currentStleIndex.get()
        if (currentIndex >= 0) {
            // config of the running event is stored locally so remote changes don't affect it
            val savedConfig = runCatching {
                // A missing file, a read error or a parse error all give null, and the code then
                // falls through to picking a new event.
                fileTool.read("3tiles_short_tle_config")?.let { gson.fromJson(it, ShortTleConfig::class.java) }
            }.getOrNull()
            if (savedConfig != null) {
                // An index past the end of the saved list falls back to the last saved event.
                val event = savedConfig.events.getOrNull(currentIndex) ?: savedConfig.events.last()
                event.getTleType()!!
                val settings = ShortTleSettings(10)
                // Total length is the finish time plus one delay per level after the first.
                // Example: 3,600,000 plus 600,000 times 9 gives 9,000,000 ms.
                val duration = event.timeToFinish + event.levelDelay * (settings.levelsCount - 1)
                val startTime = generalPrefs.currentStleStartTime.get()
                val completedEndTime = generalPrefs.completedStleEndTime.get()
                // Before any event has been completed this is the current time; after one, it is
                // the configured delay counted from that completion's end.
                val nextEventTime = if (completedEndTime <= 0L) currentTime else event.delay + completedEndTime

                // The event has run past its end. If it is still open, Expired is reported;
                // otherwise it is completed silently with its computed end time, and the code
                // falls through to pick the next event.
                if (startTime > 0L && currentTime >= startTime + duration) {
                    val endTime = startTime + duration
                    if (input.openTle != null && input.openTle == event.getTleType()) {
                        return createCheckResult(
                            TleState.Expired, savedConfig, input.levels, startTime, currentTime,
                            currentIndex, nextEventTime,
                        )
                    }
                    completeTle(event.getTleType()!!, endTime, currentIndex, true)
                } else {
                    // A start time of 0 means the event has not been opened yet; onTleOpened
                    // writes the real start time.
                    val state = if (startTime <= 0L) TleState.Ready else TleState.Active
                    val activeStartTime = if (startTime <= 0L) null else startTime
                    return createCheckResult(
                        state, savedConfig, input.levels, activeStartTime, currentTime,
                        currentIndex, nextEventTime,
                    )
                }
            }
        }

        val config = input.config
        // Keeps only events that have a type, a positive timeToFinishM and an enabled type. If
        // none remain, there is no result.
        val activeConfig = config.copy(
            events = config.events.filter {
                it.getTleType() != null && it.timeToFinishM > 0L && it.getTleType()?.isEnabled == true
            }
        ).takeIf { it.events.isNotEmpty() } ?: return null

        // Picks which event comes next. With no completion recorded, the first event is chosen.
        val completedIndex = generalPrefs.completedStleIndex.get()
        var eventIndex = 0
        if (completedIndex >= 0) {
            val lastChain = generalPrefs.lastStleChain.get().mapNotNull { TleType.findById(it) }
            val chain = activeConfig.events.mapNotNull { it.getTleType() }
            // If the stored chain of types matches the current one, the event after the completed
            // one is next. Otherwise the code skips the leading run of events whose type equals
            // the completed type.
            val nextIndex = if (lastChain == chain) {
                completedIndex + 1
            } else {
                val completedType = lastChain[completedIndex]
                var index = 0
                // Only a leading run is skipped. Example: completed type B and a new chain [B,B,C]
                // give index 2.
                while (index <= activeConfig.events.lastIndex && activeConfig.events[index].getTleType() == completedType) {
                    index++
                }
                index
            }
            // Wraps around the chain. Example: completed index 2 in a chain of 3 gives (2+1) % 3 =
            // 0.
            eventIndex = nextIndex % activeConfig.events.size
        }

        val event = activeConfig.events[eventIndex]
        val completedEndTime = generalPrefs.completedStleEndTime.get()
        val startAt = if (completedEndTime <= 0L) currentTime else event.delay + completedEndTime
        val levels = input.levels
        // Too early: the result is Coming with startAt as its start, so the next check falls just
        // after startAt.
        if (startAt > currentTime) {
            return createCheckResult(TleState.Coming, activeConfig, levels, startAt, currentTime, eventIndex, startAt)
        }

        val tleType = event.getTleType()!!
        val settings = ShortTleSettings(10)
        // Asks the pool for the event's levels. If fewer than the required count come back, the
        // result is Coming with no start time and no next check time, so only a refresh or a pool
        // change will trigger a recheck.
        val newLevels = levelPool.takeLevels(settings.levelsCount, tleType.getSeason().fileId, tleType.getSeason())
        if (newLevels.size < settings.levelsCount) {
            return createCheckResult(TleState.Coming, activeConfig, levels, null, currentTime, eventIndex, startAt)
        }

        // Start time 0 keeps the event Ready until it is opened. The chain of ids is stored for
        // the next-index comparison above, and a failed config save is ignored.
        generalPrefs.currentStleStartTime.set(0L)
        generalPrefs.currentStleIndex.set(eventIndex)
        generalPrefs.lastStleChain.set(activeConfig.events.map { it.id })
        runCatching {
            fileTool.save(gson.toJson(activeConfig), "3tiles_short_tle_config")
        }
        // The newly taken levels are added to the known ones so that this result already counts
        // them.
        return createCheckResult(
            TleState.Ready, activeConfig, levels + newLevels, null, currentTime, eventIndex, startAt,
        )
    }

    private fun createCheckResult(
        state: TleState,
        config: ShortTleConfig,
        levels: List<Level>,
        startTime: Long?,
        currentTime: Long,
        eventIndex: Int,
        nextEventTime: Long?,
    ): TleCheckResult<ShortTleInfo> {
        val event = config.events[eventIndex]
        // An event with no type gives an empty result.
        val tleType = event.getTleType() ?: return TleCheckResult()
        val settings = ShortTleSettings(10)
        val duration = event.timeToFinish + event.levelDelay * (settings.levelsCount - 1)

        // Only levels of this event's type count. If none are known, the season is loaded
        // synchronously from the repository.
        val tleLevels = levels
            .filter { it.season.getTleType() == tleType }
            .ifEmpty { levelRepository.getSeasonSync(tleType.getSeason()) }

        // Example: a delay of 600,000 and 1,500,000 ms elapsed give 1,500,000 / 600,000 + 1 = 3
        // unlocked levels, clamped to between 1 and the level count. A delay of 0 or less unlocks
        // every level.
        val unlockedCount = if (state.isAtLeast(TleState.Active) && startTime != null) {
            if (event.levelDelay <= 0L) {
                settings.levelsCount
            } else {
                ((currentTime - startTime) / event.levelDelay + 1L).toInt().coerceIn(1, settings.levelsCount)
            }
        } else {
            0
        }

        val completedCount = tleLevels.count { it.isComplete }
        val ordinal = state.ordinal
        // This depends on the enum positions of the state (2, or 3 with fewer completed than
        // unlocked levels), not on their names, so reordering TleState changes the result.
        val hasPlayableLevel = ordinal == 2 || (ordinal == 3 && completedCount < unlockedCount)

        // The unlocked count doubles as the index of the next level. Example: start S, a delay of
        // 600,000 and 3 unlocked give S + 1,800,000. Once all levels are unlocked, the event's end
        // time is used.
        val nextLevelUnlockAt = when {
            startTime == null -> null
            unlockedCount < settings.levelsCount -> levelUnlockTime(event, unlockedCount, startTime)
            else -> startTime + duration
        }
        val endTime = startTime?.let { it + duration }

        val mode = if (event.isTleBooster) GameMode.ShortTle else GameMode.Core
        val bonus = config.welcomePacks[event.welcomePackId]?.toProductBonus(mode)
        // Milestones whose chest id is missing from the config are dropped.
        val chests = event.chestMilestones
            .map { it.level to config.chests[it.chest] }
            .filter { it.second != null }
            .associate { it.first to it.second!! }

        // Whatever state was passed in, fewer levels than the level count are reported as Coming.
        val resultState = if (tleLevels.size >= settings.levelsCount) state else TleState.Coming
        val tleInfo = ShortTleInfo(
            resultState,
            tleType,
            startTime,
            endTime,
            nextLevelUnlockAt,
            unlockedCount,
            hasPlayableLevel,
            bonus,
            ShortTleChestProvider(chests),
            mode,
            config.isRvForChestEnabled,
            config.minLevelToStartRv,
            settings,
            completedCount,
            config,
            event,
            eventIndex,
            nextEventTime,
        )

        // A value of -1 means no scheduled check; Ready, Expired, and any state without a start
        // time get -1.
        var nextCheckAt = -1L
        if (state != TleState.Ready && state != TleState.Expired) {
            if (state == TleState.Coming && startTime != null) {
                nextCheckAt = startTime + 1L
            } else if (state != TleState.Coming && startTime != null && endTime != null && nextLevelUnlockAt != null) {
                // The +1 puts the check just past the boundary, so the >= comparisons above see
                // the new unlock or the end.
                nextCheckAt = min(nextLevelUnlockAt, endTime) + 1L
            }
        }
        return TleCheckResult(tleInfo, nextCheckAt)
    }

    data class StateInput(
        val config: ShortTleConfig,
        val levels: List<Level>,
        val isTleAllowed: Boolean,
        val openTle: TleType?,
    )

    /**
     * Clears the running index so the next check picks a new event from the completed index and
     * end time. It does not lock the mutex itself, so callers that need that must hold it.
     */
    suspend fun completeTle(
        tleType: TleType,
        endTime: Long,
        eventIndex: Int,
        isSilent: Boolean,
    ) {
        completionEvents.emit(TleCompletion(tleType, isSilent))
        generalPrefs.completedStleEndTime.set(endTime)
        generalPrefs.completedStleIndex.set(eventIndex)
        generalPrefs.currentStleIndex.set(-1)
        /**
         * The event state is reset on the main thread before the season's levels are deleted.
         */
        withContext(Dispatchers.Main) { resetEventState(tleType) }
        levelRepository.deleteAll(tleType.getSeason())
    }

    override fun onTleOpened(tleInfo: TleInfo) {
        super.onTleOpened(tleInfo)

        // Opening a Ready event stores its start time under the mutex. The refresh then recomputes
        // the state, which becomes Active.
        if (tleInfo.state == TleState.Ready) {
            scope.launch(dispatcher) {
                mutex.withLock {
                    generalPrefs.currentStleStartTime.set(System.currentTimeMillis())
                }
                refresher.refresh()
            }
        }
    }

    /**
     * The running index, the intro flag and the saved config are removed; the completed index and
     * end time stay as they are.
     */
    override suspend fun resetTleForTweaks() {
        super.resetTleForTweaks()
        withContext(dispatcher) {
            generalPrefs.currentStleIndex.delete()
            generalPrefs.isTleIntroShown(TleCategory.Short).delete()
            fileTool.remove("3tiles_short_tle_config")
        }
    }

    /**
     * The current time becomes the recorded end time, which also sets when the next event may
     * start.
     */
    override suspend fun completeTle(tleInfo: ShortTleInfo) {
        val currentTime = System.currentTimeMillis()
        withContext(dispatcher) {
            mutex.withLock {
                completeTle(tleInfo.type, currentTime, tleInfo.eventIndex, false)
            }
        }
    }

    /**
     * Gives the milliseconds left until the level unlocks, never below 0, or -1 when the event has
     * no start time.
     */
    override fun computeTimeToUnlockLevel(tleInfo: ShortTleInfo, levelIndex: Int, currentTime: Long): Long {
        return tleInfo.startTime?.let { startTime ->
            levelUnlockTime(tleInfo.event, levelIndex, startTime) - currentTime
        }?.coerceAtLeast(0) ?: -1
    }

    override fun computeUnlockTime(
        tleInfo: ShortTleInfo,
        levelIndex: Int
    ): Long {
        return tleInfo.startTime?.let { startTime ->
            levelUnlockTime(tleInfo.event, levelIndex, startTime)
        } ?: -1
    }

    /**
     * Level i unlocks i delays after the start, so level 0 unlocks at the start itself. A delay of
     * 0 or less unlocks every level at the start.
     */
    private fun levelUnlockTime(event: ShortTleEvent, i: Int, startTime: Long): Long {
        if (event.levelDelay <= 0) return startTime
        return event.levelDelay * i + startTime
    }

    private suspend fun completeTle(info: ShortTleInfo, time: Long) {
        mutex.withLock {
            completeTle(
                tleType = info.type,
                endTime = time,
                eventIndex = info.eventIndex,
                isSilent = false
            )
        }
    }

    private class CombinedTleInfoFlow(private val flows: Array<out Flow<*>>) : Flow<StateInput> {
        override suspend fun collect(collector: FlowCollector<StateInput>) {
            combine(*flows) { data ->
                StateInput(
                    config = data[0] as ShortTleConfig,
                    levels = data[1] as List<Level>,
                    isTleAllowed = data[2] as Boolean,
                    openTle = data[3] as TleType?
                )
            }.collect(collector)
        }
    }

    private class FilteredTleFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.filter { it }.collect(collector)
        }
    }

    private class MappedTleFlow(private val source: Flow<SyncDependentData<StateInput?>?>) : Flow<StateInput?> {
        override suspend fun collect(collector: FlowCollector<StateInput?>) {
            source.map { it?.data }.collect(collector)
        }
    }
}
