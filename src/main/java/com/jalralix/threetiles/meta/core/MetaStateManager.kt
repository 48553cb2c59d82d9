/*
 * Keeps the meta progress (which layers of each theme are used, whether the whole meta is
 * finished, and how many levels were won per theme) in step between the local repositories, the UI
 * and remote app state sync. The current MetaState is rebuilt by DetermineStateFlow for every
 * theme state. A collector started in init moves on to the next theme once every layer is used. As
 * a RemoteAppStateContributor it exports used layers and the finish flag, and on import it
 * overwrites the local copies, recording the highest revision per theme. One Mutex makes seeding,
 * theme completion, export, import and layer updates run one at a time.
 */
package com.jalralix.threetiles.meta.core

import android.annotation.SuppressLint
import appscope.AppScope
import com.jalralix.threetiles.boosters.StarManager
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.sync.core.flowWithSync
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.theme.ThemeManager
import app.data.LevelRepository
import app.data.MetaRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import app.prefs.GamePrefs
import app.meta.ResourceManager

/**
 * starManager is not kept as a field; its counter is only read by the collector set up in init.
 */
@Singleton
@SuppressLint("CheckResult")
class MetaStateManager @Inject constructor(
    internal val metaRepository: MetaRepository,
    private val levelRepository: LevelRepository,
    private val themeManager: ThemeManager,
    internal val resourceManager: ResourceManager,
    private val appScope: AppScope,
    internal val generalPrefs: GamePrefs,
    starManager: StarManager,
    private val sync: SyncState
) : RemoteAppStateContributor {
    /**
     * Null until applyRemoteAppState has received a MetaAppState; after that it holds the diff
     * from the latest import.
     */
    private var lastAppliedDiff: RemoteStateDiff? = null

    /**
     * Built by DetermineStateFlow for each theme state. The value stays null until the first theme
     * state and layer list arrive.
     */
    private val stateFlow: StateFlow<MetaState?> = sync.flowWithSync<MetaState> { fingerprint ->
        themeManager.themeState.filterNotNull().flatMapLatest { themeState ->
            flow { DetermineStateFlow(this@MetaStateManager, fingerprint)(this, themeState) }
        }
    }.stateIn(appScope, SharingStarted.Eagerly, null)

    /**
     * Shared by every suspending operation here, so database writes and reads of lastAppliedDiff
     * never overlap.
     */
    private val mutex = Mutex()

    init {
        // The seeding holds the mutex, so any locked operation that takes the lock after it waits
        // until the database is filled.
        appScope.launch {
            mutex.withLock {
                metaRepository.fillDatabaseIfRequired()
            }
        }

        // The star counter only retriggers this check and its value is discarded. A repeated
        // emission of the same state is dropped, so a counter change alone does not call
        // completeCurrentTheme again.
        combine(
            stateFlow.filterNotNull(),
            starManager.getCounter(),
        ) { metaState, gemsCount ->
            metaState to gemsCount
        }.flowWithSync(sync).map { synced ->
            synced?.data?.first
        }.filterNotNull()
            .distinctUntilChanged()
            .onEach { metaState ->
                // Once every layer of the theme is used, the theme is completed.
                if (metaState.layersAndConfigs.all { it.layer.isUsed }) {
                    // Returns at once; the switch runs later in its own coroutine under the mutex.
                    completeCurrentTheme()
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(appScope)
    }

    /**
     * Waits for the first non-null theme state. With a next theme, the flag is set to false and
     * the theme switches; on the last theme, the flag becomes true and the theme stays.
     */
    fun completeCurrentTheme() {
        appScope.launch {
            mutex.withLock {
                val themeState = themeManager.themeState.filterNotNull().first()
                generalPrefs.isMetaFinished.set(themeState.nextTheme == null)
                if (themeState.nextTheme != null) {
                    themeManager.switchToTheNextTheme()
                }
            }
        }
    }

    /**
     * A weight of 0 is what this contributor reports for its part of the remote state.
     */
    override suspend fun remoteAppStateWeight(): Int = 0

    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        builder.subclass(MetaAppState::class, MetaAppState.serializer())
    }

    /**
     * Empty maps become null, and themes with zero won levels are dropped. The element is added
     * only when the meta is finished or some layer is used. Won levels alone, for example 5 wins
     * with no used layers, add nothing.
     */
    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) {
        mutex.withLock {
            val allLayers = metaRepository.getUsedLayers()
            val layers = allLayers.groupBy { it.theme }
                .mapValues { it.value.map { layer -> MetaAppState.Layer(layer.id, layer.usedAt, layer.usedInRevision) } }
                .takeIf { it.isNotEmpty() }
            val wonLevels = Theme.entries
                .associateWith { levelRepository.getWonLevelsInTheme(it) }
                .filterValues { it > 0 }
                .takeIf { it.isNotEmpty() }

            // A false flag is stored as null, so only a finished meta sets the field.
            val metaAppState = generalPrefs.isMetaFinished.let { pref ->
                MetaAppState(isMetaFinished = if (pref.get()) true else null, usedLayersByTheme = layers, wonLevelsByTheme = wonLevels)
            }
            if (metaAppState.isMetaFinished != null || metaAppState.usedLayersByTheme != null) {
                states.add(metaAppState)
            }
        }
    }

    /**
     * Only the first MetaAppState is used; without one, local state is left untouched.
     */
    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) {
        val metaState = states
            .filterIsInstance<MetaAppState>()
            .firstOrNull()

        if (metaState == null) {
            return
        }

        mutex.withLock {
            // Both null and false clear the local flag.
            generalPrefs.isMetaFinished.set(metaState.isMetaFinished == true)

            // Example: a theme whose layers have revisions 2 and 5 maps to 5, and an empty list
            // maps to 0. Without usedLayersByTheme the diff is an empty map.
            lastAppliedDiff = RemoteStateDiff(
                maxRevisionByTheme = metaState.usedLayersByTheme?.mapValues { (_, layers) ->
                    layers.maxOfOrNull { layer -> layer.usedInRevision } ?: 0
                } ?: emptyMap()
            )

            // Every local layer is rewritten. A layer missing from the remote map is reset to
            // usedAt 0 and revision 0, so the remote state replaces the local one rather than
            // merging with it.
            val layers = metaRepository.getAllLayers()
            val updated = layers.map { layer ->
                val usedLayer = metaState.usedLayersByTheme?.get(layer.theme)?.firstOrNull { usedLayer -> usedLayer.id == layer.id }
                layer.copy(
                    usedAt = usedLayer?.usedAt ?: 0L,
                    usedInRevision = usedLayer?.usedInRevision ?: 0,
                )
            }
            metaRepository.updateLayers(updated)

            // Every theme is written; a theme missing from the remote counts is set to 0.
            Theme.entries.forEach { theme ->
                levelRepository.setWonLevelsInTheme(theme, metaState.wonLevelsByTheme?.get(theme) ?: 0)
            }
        }
    }

    /**
     * Read under the lock so it never sees a diff while an import is still in progress.
     */
    suspend fun getLastAppliedRemoteStateDiff(): RemoteStateDiff? = mutex.withLock {
        lastAppliedDiff
    }

    fun getState(): StateFlow<MetaState?> {
        return stateFlow
    }

    /**
     * Does nothing when no state exists yet or the theme is not the current one. All still-unused
     * layers are marked from one past getActualRevision, with the current time.
     */
    suspend fun setAllLayersAsUsed(theme: Theme) {
        mutex.withLock {
            val metaState = stateFlow.value ?: return
            if (theme == metaState.theme) {
                val allLayersIds = metaState.layersAndConfigs
                    .filterNot { it.layer.isUsed }
                    .map { it.id }

                metaRepository.setLayersUsed(
                    theme = theme,
                    ids = allLayersIds,
                    startRevision = metaState.layersAndConfigs.getActualRevision() + 1,
                    startTimestamp = System.currentTimeMillis(),
                )
            }
        }
    }

    /**
     * Same guards as setAllLayersAsUsed, but it marks a single layer with revision
     * getActualRevision + 1.
     */
    suspend fun setLayerAsUsed(theme: Theme, id: String) {
        mutex.withLock {
            val metaState = stateFlow.value ?: return
            if (theme == metaState.theme) {
                metaRepository.setLayerUsed(
                    theme = theme,
                    layerId = id,
                    revision = metaState.layersAndConfigs.getActualRevision() + 1,
                    timestamp = System.currentTimeMillis(),
                )
            }
        }
    }

    /**
     * Maps each theme to the highest usedInRevision among its imported layers.
     */
    data class RemoteStateDiff(
        val maxRevisionByTheme: Map<Theme, Int>
    )

    /**
     * "meta" is the polymorphic name registered in addAppStateElementSerializer; the one-letter
     * names keep the payload short.
     */
    @Serializable
    @SerialName("meta")
    @SuppressLint("UnsafeOptInUsageError")
    data class MetaAppState(
        @SerialName("a")
        val isMetaFinished: Boolean? = null,
        @SerialName("b")
        val usedLayersByTheme: Map<Theme, List<Layer>>? = null,
        @SerialName("c")
        val wonLevelsByTheme: Map<Theme, Int>? = null,
    ) : RemoteAppState.Element() {

        /**
         * Only used layers are exported, each with its id, use time and revision.
         */
        @Serializable
        data class Layer(
            @SerialName("a")
            val id: String,
            @SerialName("b")
            val usedAt: Long,
            @SerialName("c")
            val usedInRevision: Int,
        )
    }
}
