/*
 * Keeps, for each game mode, a set of booster keys whose infinite use has been spent, stored in a
 * preferences DataStore and applied under a remotely configured rule. The remote InfinityConfig is
 * held in an eagerly started state flow. When its isOnlyOncePerGameAllowed flag is set, a booster
 * whose key is in the mode's stored set is disallowed; otherwise every booster is allowed. The
 * allowance check, marking and resetting all run under one mutex, so their read-then-write steps
 * do not interleave. Construction also starts a collector per mode and booster pair that reacts to
 * infiniteUntil changes.
 */
package app.infinity

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.analytics.AnalyticsTracker
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import appscope.AppScope
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.infinity.InfinityConfig
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.datastore.preferences.core.edit
import moduleinit.InitializableModule

@Singleton
class InfinityManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val remoteConfig: RemoteConfig,
    private val prefs: UsedBoostersStore,
    private val appScope: AppScope,
    internal val boostersManager: BoostersManager,
    internal val analytics: AnalyticsTracker,
) {

    // A missing remote value falls back to the default config
    private val configState =
        remoteConfig.observeCustomObjectAsFlow(RemoteConfigKey.InfinityConfig, InfinityConfig::class, Gson())
            .map { it ?: InfinityConfig() }
            .stateIn(appScope, SharingStarted.Eagerly, null)

    /**
     * Guards isInfiniteBoosterAllowed, resetBoostersUsage and setInfiniteBoosterAsUsed;
     * observeBoostersState reads the DataStore without it.
     */
    private val mutex = Mutex()

    /**
     * Each game mode and booster pair gets its own collector, and it fires only when
     * infiniteUntil changes, not on every state emission.
     */
    init {
        // Every GameMode and BoosterType combination is covered, so the collector count is the
        // product of both entry counts, and each lives as long as appScope.
        GameMode.entries.forEach { gameMode ->
            BoosterType.entries.forEach { booster ->
                boostersManager.observeBoosterStateFlow(booster, gameMode)
                    .distinctUntilChangedBy { it.infiniteUntil }
                    .onEach { ExpiredInfinityBoosterJob(booster, gameMode, this@InfinityManager)(it) }
                    .launchIn(appScope)
            }
        }
    }

    /**
     * Non-suspending read that never returns null: the state flow value, then whatever the remote
     * config already holds, then the defaults.
     */
    fun ensureConfig(): InfinityConfig {
        val config = configState.value

        return config ?: remoteConfig.getCustomObjectIfReadyOrNull(
            RemoteConfigKey.InfinityConfig, InfinityConfig::class.java
        ) ?: InfinityConfig()
    }

    suspend fun isInfiniteBoosterAllowed(gameMode: GameMode, boosterType: BoosterType): Boolean {
        return withContext(Dispatchers.Default) {
            mutex.withLock {
                // Until the first config emission the state is null, so the answer is false rather
                // than the default config's rule.
                val config = configState.value ?: return@withContext false

                if (config.isOnlyOncePerGameAllowed) {
                    val key = prefs.usedBoostersKey(gameMode)
                    val set = prefs.dataStore.data.first()[key]

                    // No stored set means nothing used yet, so the booster is allowed; a stored
                    // set holding this booster's key gives false.
                    set?.contains(boosterType.key)?.not() ?: true
                } else {
                    true
                }
            }
        }
    }

    fun observeBoostersState(gameMode: GameMode): Flow<AllowedBoosters> {
        // filterNotNull holds back output until a config arrives, and transformLatest drops the
        // DataStore subscription whenever the config changes.
        return configState.filterNotNull()
            .transformLatest { config ->
                if (config.isOnlyOncePerGameAllowed) {
                    emitAll(
                        prefs.dataStore.data.map { pref ->
                            val set = pref[prefs.usedBoostersKey(gameMode)]
                            // Stored keys that findByKey cannot resolve are dropped, so they never
                            // disallow a booster.
                            val usedType = set?.mapNotNull { BoosterType.findByKey(it) }

                            val allowedBoosters = BoosterType.entries.filter { type ->
                                usedType?.contains(type) != true
                            }.toSet()

                            AllowedBoosters(allowedBoosters)
                        }
                    )
                } else {
                    // With the rule off, preference changes are ignored and a single value listing
                    // every booster is emitted.
                    emitAll(flowOf(AllowedBoosters(BoosterType.entries.toSet())))
                }
            }.distinctUntilChanged()
    }

    /**
     * Returns before the key is removed; the removal reaches observeBoostersState later through
     * the DataStore flow.
     */
    fun resetBoostersUsage(gameMode: GameMode) {
        appScope.launch(Dispatchers.Default) {
            mutex.withLock {
                prefs.dataStore.edit { pref ->
                    pref.remove(prefs.usedBoostersKey(gameMode))
                }
            }
        }
    }

    fun setInfiniteBoosterAsUsed(gameMode: GameMode, boosterType: BoosterType) {
        appScope.launch(Dispatchers.Default) {
            mutex.withLock {

                val key = prefs.usedBoostersKey(gameMode)
                // This pre-check skips the write when the key is already stored; the edit block
                // then reads the value again before changing it.
                val set = prefs.dataStore.data.first()[key] ?: emptySet()
                if (set.contains(boosterType.key).not()) {
                    prefs.dataStore.edit { pref ->
                        val prev = pref[key]

                        if (prev?.contains(boosterType.key) == false || prev == null) {
                            // Adds the key to the existing set, or starts a one-element set when
                            // the mode has none stored.
                            pref[key] = prev?.plus(boosterType.key) ?: setOf(boosterType.key)
                        }
                    }
                }
            }
        }

    }

    /**
     * Snapshot of the boosters whose infinite use is still permitted for one game mode.
     */
    class AllowedBoosters(
        val allowedInfiniteBoosters: Set<BoosterType>,
    ) {
        fun isBoosterAllowed(boosterType: BoosterType): Boolean {
            return allowedInfiniteBoosters.contains(boosterType)
        }
    }

    /**
     * Injecting the manager here makes creating this module also create the singleton
     * InfinityManager, which starts its init collectors.
     */
    class InfinityBoostersUseCase @Inject constructor(
        infinityManager: InfinityManager,
    ) : InitializableModule()

}
