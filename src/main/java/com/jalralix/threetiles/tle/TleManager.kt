/*
 * Coordinates three event providers, one per TleCategory, and folds their tleInfo streams into one
 * TleStatus kept in statusState. A foreground refresh and onTleLevelFinished also write that
 * state. Calls about a single event are routed by the category of the event's type to the matching
 * provider, and the current game theme is pushed to every provider as the open event. nextLevel
 * and notifyTleBoostersPurchased read the status and return null or do nothing while it is still
 * null. For remote sync, each provider's element is gathered into one TleAppState keyed by
 * category and handed back per category on apply.
 */
package com.jalralix.threetiles.tle

import android.annotation.SuppressLint
import appscope.AppScope
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.provider.LongTleProvider
import app.file.doOnForeground
import app.session3.AppForegroundTracker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import app.levels.Level
import app.prefs.GamePrefs
import app.data.LevelRepository
import app.theme.GameThemeHolder
import timber.log.Timber
import app.chest.LongTleInfo
import app.chest.ShortTleInfo
import app.chest.TleInfo
import app.chest.TleState
import app.chest.TleStatus
import app.chest.getSeason
import app.chest.getTleType
import app.tle.provider.ShortTleProvider
import app.tle.provider.TleCompletion
import app.tle.provider.TleProvider
import app.tle2.TleOpenTracker
import utils.filterNotNullValues
import app.di2.AdventProvider
import app.di2.FullTleProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min

@SuppressLint("CheckResult")
@Singleton
class TleManager @Inject constructor(
    private val levelRepository: LevelRepository,
    private val foregroundManager: AppForegroundTracker,
    private val shortTleProvider: ShortTleProvider,
    @FullTleProvider private val fullTleProvider: LongTleProvider,
    @AdventProvider private val adventTleProvider: LongTleProvider,
    private val generalPrefs: GamePrefs,
    private val appScope: AppScope,
    private val gameThemeHolder: GameThemeHolder,
    val firstOpenTleTracker: TleOpenTracker,
    private val sync: SyncState,
) : RemoteAppStateContributor {

    /**
     * The map is insertion-ordered after TleCategory.entries, so every loop over it visits
     * providers in enum order. Because the when is exhaustive, a new category will not compile
     * until it is given a provider.
     */
    private val providers = TleCategory.entries.associateWithTo(LinkedHashMap()) { category ->
        when (category) {
            TleCategory.Full -> fullTleProvider
            TleCategory.Short -> shortTleProvider
            TleCategory.Advent -> adventTleProvider
        }
    }

    /**
     * Holds null until the first combined emission or foreground refresh, and readers treat null
     * as no data yet.
     */
    private val statusState = MutableStateFlow<TleStatus?>(null)
    val status = statusState.asStateFlow()

    /**
     * Collecting this flow collects every provider's completion flow at the same time.
     */
    val completion: Flow<TleCompletion> = providers.values.map { it.completion }.merge()

    init {
        // Refresh the status whenever the app comes to the foreground, unless the providers' stream
        // wrote a newer one while it was worked out
        foregroundManager.doOnForeground {
            appScope.launch {
                val held = statusState.value
                // compareAndSet drops the fresh result if statusState changed while
                // detectFreshestStatus ran, for example through the combine stream or
                // onTleLevelFinished. StateFlow compares by equals, so a newer value that is equal
                // still lets the write through.
                statusState.compareAndSet(held, detectFreshestStatus())
            }
        }

        // The event whose level the game screen shows is the open one (none without a game screen)
        gameThemeHolder.theme.onEach { theme ->
            providers.values.forEach { it.setOpenTle(theme?.getTleType()) }
        }.launchIn(appScope)

        // Both this stream and the foreground refresh write statusState.
        combine(
            fullTleProvider.tleInfo,
            shortTleProvider.tleInfo,
            adventTleProvider.tleInfo,
            ::TleStatus
        ).onEach { tleStatus ->
            statusState.emit(tleStatus)
        }.launchIn(appScope)
    }

    /**
     * Forwards the reset to each provider in turn, in category order.
     */
    suspend fun resetTleForTweaks() {
        providers.values.forEach {
            it.resetTleForTweaks()
        }
    }

    /**
     * Stores the current event id of that category's event as the one whose boosters were bought.
     * Nothing is stored while status is null or that category has no event.
     */
    fun notifyTleBoostersPurchased(tleCategory: TleCategory) {
        statusState.value?.tleInfo(tleCategory)?.let { info ->
            generalPrefs.purchasedTleBoosters(tleCategory).set(info.type.currentEventId)
        }
    }

    /**
     * Adds one to finishedLevels of the category's event locally, without asking the provider. A
     * null status leaves things as they are, and a category with no event keeps null through the
     * copy. The next combine emission or foreground refresh replaces this value.
     */
    fun onTleLevelFinished(tleType: TleType) {
        appScope.launch {
            val status = statusState.value ?: return@launch
            val updatedStatus = when (tleType.category) {
                TleCategory.Short -> status.copy(short = status.short?.run { copy(finishedLevels = finishedLevels + 1) })
                TleCategory.Full -> status.copy(full = status.full?.run { copy(finishedLevels = finishedLevels + 1) })
                TleCategory.Advent -> status.copy(advent = status.advent?.run { copy(finishedLevels = finishedLevels + 1) })
            }
            statusState.emit(updatedStatus)
        }
    }

    /**
     * Hands the open to the category's provider first, then records it with firstOpenTleTracker.
     */
    fun onTleOpened(tleInfo: TleInfo) {
        providers[tleInfo.type.category]?.onTleOpened(tleInfo)
        firstOpenTleTracker.onTleOpened(tleInfo.type)
    }

    /**
     * Queries the providers directly, full then short then advent, instead of reading their
     * streams. The foreground refresh uses this result.
     */
    suspend fun detectFreshestStatus(): TleStatus {
        return TleStatus(
            full = fullTleProvider.determineTleInfo(),
            short = shortTleProvider.determineTleInfo(),
            advent = adventTleProvider.determineTleInfo(),
        )
    }

    /**
     * Runs the provider's completion on the main dispatcher. The unchecked cast relies on the
     * provider looked up by category accepting this info subtype.
     */
    suspend fun completeTle(tleInfo: TleInfo) {
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            (providers[tleInfo.type.category] as TleProvider<TleInfo>?)?.completeTle(tleInfo)
        }
    }

    /**
     * Returns -1 when the event is not active or all its levels are unlocked, for example 10
     * unlocked of 10. Otherwise the category's provider computes the time for the level at index.
     * The casts expect LongTleInfo for full and advent events and ShortTleInfo for short ones.
     */
    fun computeUnlockTime(tleInfo: TleInfo, index: Int): Long {
        if (tleInfo.state != TleState.Active) return -1
        if (tleInfo.unlockedLevelsCount >= tleInfo.settings.levelsCount) return -1

        return when (tleInfo.type.category) {
            TleCategory.Full -> {
                fullTleProvider.computeUnlockTime(tleInfo as LongTleInfo, index)
            }
            TleCategory.Short -> {
                shortTleProvider.computeUnlockTime(tleInfo as ShortTleInfo, index)
            }
            TleCategory.Advent -> {
                adventTleProvider.computeUnlockTime(tleInfo as LongTleInfo, index)
            }
        }
    }

    /**
     * Works on the default dispatcher to find the first incomplete level of the event's season. A
     * Ready event searches every level, while any other state searches only the unlocked prefix.
     */
    suspend fun nextLevel(type: TleType): Level? {
        return withContext(Dispatchers.Default) {
            val status = statusState.value ?: return@withContext null
            val tleInfo = status.tleInfo(type) ?: return@withContext null
            try {
                val levels = levelRepository.getSeason(tleInfo.type.getSeason())
                if (tleInfo.state == TleState.Ready) {
                    levels.first { it.isComplete.not() }
                } else {
                    // min keeps subList in bounds when more levels are unlocked than the season
                    // holds, for example 12 unlocked of 10 gives 10. If the first 3 unlocked
                    // levels are all complete, first throws and the catch below returns null.
                    val availableLevels = levels.subList(
                        fromIndex = 0,
                        toIndex = min(tleInfo.unlockedLevelsCount, levels.size),
                    )
                    availableLevels.first { it.isComplete.not() }
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Throwable) {
                null
            }
        }
    }

    /**
     * Registers the wrapper element and then each provider's own element types, which appear as
     * map values inside TleAppState.
     */
    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        builder.subclass(TleAppState::class, TleAppState.serializer())
        providers.values.forEach { it.addAppStateElementSerializer(builder) }
    }

    /**
     * Providers with nothing to report are dropped. If none remain, the element is still added,
     * with a null map instead of an empty one.
     */
    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) {
        val tleStates = providers
            .mapValues { (_, provider) -> provider.extractRemoteAppState() }
            .filterNotNullValues()
        states += TleAppState(if (tleStates.isEmpty()) null else tleStates)
    }

    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) {
        // Without a TleAppState an empty one is used, so every provider is still called, each with
        // null.
        val state = states.filterIsInstance<TleAppState>().firstOrNull() ?: TleAppState()
        providers.forEach { (category, provider) ->
            provider.applyRemoteAppState(state.providerStates?.get(category))
        }
    }

    override suspend fun remoteAppStateWeight(): Int {
        return 0
    }

    /**
     * Serialized under the name tle, with the per-category map under key b and TleCategory values
     * as its keys.
     */
    @Serializable
    @SerialName("tle")
    @SuppressLint("UnsafeOptInUsageError")
    data class TleAppState(
        @SerialName("b")
        val providerStates: Map<TleCategory, RemoteAppState.Element>? = null,
    ) : RemoteAppState.Element()

    companion object {
        /**
         * Logger tagged TLE for this event code.
         */
        fun timber(): Timber.Tree = Timber.tag("TLE")
    }
}
