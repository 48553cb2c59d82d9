package app.tle.provider

import app.chest.TleInfo
import app.chest.getTleType
import app.data.LevelRepository
import app.levels.Level
import app.levels.SeasonType
import app.levels.getGameMode
import app.prefs.GamePrefs
import app.tle2.TleRefresher
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * An implementation of attempt to incapsulate some common code for TLE's between implementations
 * Also can itself be used as an external interface for TLE
 */
abstract class TleProvider<I : TleInfo>(
    open val category: TleCategory,
    open val refresher: TleRefresher,
    open val levelRepository: LevelRepository,
    open val generalPrefs: GamePrefs,
    open val sync: SyncState,
) {

    protected val mutex = Mutex()

    /**
     * Lazy, so checks and eager collection start only on first getTleInfo call; the state starts
     * null, and failed results are skipped so it keeps the last successful value.
     */
    private val tleInfoLazy = lazy {
        observeCheckResults()
            .tleInfoCollector(this@TleProvider)
            .filter { it.isSuccess }
            .map { it.getOrNull() }
            .catch { TleManager.timber().e(it) }
            .stateIn(scope, SharingStarted.Eagerly, null)
    }

    /**
     * Being a StateFlow, setting the same type again does not notify collectors a second time.
     */
    private val openTleState = MutableStateFlow<TleType?>(null)

    /**
     * Flow that will notify of any current TLE being opened
     */
    val openTle = openTleState.asStateFlow()

    /**
     * Has no replay, so completions emitted while nothing is collecting are not delivered later.
     */
    protected val completionEvents = MutableSharedFlow<TleCompletion>()

    /**
     * Flow of events with completing one of the TLEs.
     */
    val completion = completionEvents.asSharedFlow()

    /**
     * Observe levels belong to category
     */
    fun observeTleCategoryLevels(): Flow<List<Level>> {
        // Loads every Tle-season level; only those whose tle type falls in this provider's
        // category are kept.
        return levelRepository.getAllLevelsFlow(SeasonType.Tle)
            .map { levels ->
                levels.filter { it.season.getTleType()?.category == category }
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }

    /**
     * Extract remote app state element of this provider, none by default
     */
    open suspend fun extractRemoteAppState(): RemoteAppState.Element? = null

    /**
     * Register serializers of remote app state elements, none by default
     */
    open fun addAppStateElementSerializer(
        builder: kotlinx.serialization.modules.PolymorphicModuleBuilder<in RemoteAppState.Element>,
    ) {
    }

    /**
     * Apply updated state from remote app state
     */
    open suspend fun applyRemoteAppState(
        state: RemoteAppState.Element?,
    ) = Unit

    /**
     * Provides results of checking the current tle
     */
    abstract fun observeCheckResults(): Flow<TleCheckResult<I>?>

    /**
     * Determines the current tle information
     */
    abstract suspend fun determineTleInfo(): I?

    val tleInfo: StateFlow<I?>
        get() = tleInfoLazy.value

    /**
     * Register tle opened
     */
    open fun onTleOpened(tleInfo: TleInfo) {
        val firstGameTimeInEvent = generalPrefs.tleFirstGameTimeInEvent(category)
        val firstGameTime = firstGameTimeInEvent.get()
        val startTime = tleInfo.startTime
        val endTime = tleInfo.endTime
        // Restamps when no first game is stored (0), the tle has no time bounds, or the stored
        // time lies outside the tle's window, e.g. start 100, end 200: stored 150 is kept, stored
        // 50 is replaced.
        val shouldResetProgress = firstGameTime == 0L
                || startTime == null
                || endTime == null
                || startTime > firstGameTime
                || firstGameTime > endTime

        if (shouldResetProgress) {
            firstGameTimeInEvent.set(System.currentTimeMillis())
        }
    }

    /**
     * Reset tle state for tweaks, does nothing by default
     */
    open suspend fun resetTleForTweaks() {

    }

    fun refresh() {
        refresher.refresh()
    }

    /**
     * A shared implementation of resetting tle state selected [tleType]
     */
    protected suspend fun resetEventState(tleType: TleType) {
        // All preference writes run on the provider's own dispatcher.
        withContext(dispatcher) {
            generalPrefs.apply {
                isInitialBoostersGiven(tleType.getGameMode()).set(false)
                tleEnterHintShownCount(tleType.id).set(0)
                tleEnterHintShownForLevel(tleType.id).set(0)
                tleWinShownCount(category).set(0)
                failuresCount(tleType.getGameMode()).set(0)
                freeBoosterLevelIndex(tleType.getGameMode()).set(0)
                // Storing 0 makes the next onTleOpened record a fresh first game time.
                tleFirstGameTimeInEvent(category).set(0L)
                isTleIntroShown(category).set(false)
            }
        }
    }

    abstract fun computeUnlockTime(tleInfo: I, levelIndex: Int): Long

    abstract fun computeTimeToUnlockLevel(
        tleInfo: I,
        levelIndex: Int,
        currentTime: Long,
    ): Long

    abstract suspend fun completeTle(tleInfo: I)

    abstract val dispatcher: CoroutineDispatcher

    abstract val scope: CoroutineScope

    suspend fun setOpenTle(tleType: TleType?) {
        openTleState.emit(tleType)
    }
}

/**
 * Schedules the next refresh for every check result and maps it to its tle information,
 * logging failures
 */
private fun <I : TleInfo> Flow<TleCheckResult<I>?>.tleInfoCollector(
    provider: TleProvider<I>
): Flow<Result<I?>> = map { checkResult ->
    val result = try {
        // No check result means nothing to wait for, so any pending refresh is dropped.
        if (checkResult == null) {
            provider.refresher.cancelScheduledRefresh()
        } else {
            // Each result moves the single scheduled refresh to its nextCheckAt.
            provider.refresher.scheduleRefreshAt(checkResult.nextCheckAt)
        }
        Result.success(checkResult?.tleInfo)
    } catch (t: CancellationException) {
        throw t
    } catch (t: Throwable) {
        Result.failure(t)
    }
    // Failures are logged here and then skipped by the filter in tleInfoLazy.
    result.exceptionOrNull()?.let { timber.log.Timber.Forest.e(it) }
    result
}
