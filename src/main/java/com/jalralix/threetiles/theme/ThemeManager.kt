/*
 * Keeps the player's current theme id in GamePrefs and exposes two eagerly started StateFlows: the
 * theme order parsed from remote config and a theme state built through flowWithSync. On creation
 * it checks the stored id, and if no theme matches it writes the first theme of the order once
 * that order arrives. Switching to the next theme, contributing the id to remote app state and
 * applying a remote id all run under one mutex, so these writes to the preference don't
 * interleave. Remote state travels as ThemeAppState.
 */
package com.jalralix.threetiles.theme

import android.annotation.SuppressLint
import appscope.AppScope
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.sync.core.flowWithSync
import analytics.events.EventDispatcher
import app.data.MetaRepository
import app.theme.ThemeState
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.measureTimedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import timber.log.Timber

@Singleton
@SuppressLint("CheckResult")
class ThemeManager @Inject constructor(
        remoteConfig: RemoteConfig,
        appScope: AppScope,
        val metaRepository: MetaRepository,
        val generalPrefs: GamePrefs,
        private val levelProgressManager: LevelProgressManager,
        private val sync: SyncState,
) : RemoteAppStateContributor {

    /**
     * Holds null until the first remote string has been parsed, and is shared eagerly in appScope
     * so a value is ready before anyone collects it.
     */
    val themesOrder = remoteConfig.observeStringAsFlow(RemoteConfigKey.ThemesList)
            .let(::ThemesListFlow)
            .flowOn(Dispatchers.Default)
            .stateIn(appScope, SharingStarted.Eagerly, null)


    @Suppress("UNCHECKED_CAST")
    val themeState = sync.flowWithSync { fingerprint -> EventDispatcher(this, 8)(fingerprint) as Flow<ThemeState?> }
            .onEach { Timber.d(it.toString()) }
            .stateIn(appScope, SharingStarted.Eagerly, null)


    /**
     * The fallback runs in a launched coroutine, so construction never waits for remote config,
     * and the logged time covers only the synchronous check.
     */
    init {
        measureTimedValue {
            val currentThemePref = generalPrefs.currentTheme
            val themeById = currentThemePref.get().let(Theme.Companion::findById)
            // The stored theme id is unknown: fall back to a theme from the current order
            if (themeById == null) {
                appScope.launch(Dispatchers.IO) {
                    // If the order is an empty list, the preference is left unchanged.
                    themesOrder.filterNotNull().first().firstOrNull()?.let { currentThemePref.set(it.id) }
                }
            }
        }.also {
            Timber.tag("TIME").d("ThemeManager.initCurrentTheme: ${it.duration.inWholeMilliseconds} ms")
        }.value
    }

    private val mutex = Mutex()

    /**
     * Suspends until themeState holds a non-null value, then stores that state's nextTheme. When
     * nextTheme is null it writes nothing and returns null.
     */
    suspend fun switchToTheNextTheme(): Theme? {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                val newTheme = themeState.filterNotNull().first().nextTheme
                newTheme?.let { generalPrefs.currentTheme.set(it.id) }
                return@withContext newTheme
            }
        }
    }

    /**
     * Reads the preference directly without the mutex, and returns null when the stored id matches
     * no theme.
     */
    fun getCurrentThemeSync(): Theme? {
        return generalPrefs.currentTheme.get().let(Theme.Companion::findById)
    }

    fun tweakCurrentTheme(theme: Theme) {
        generalPrefs.currentTheme.set(theme.id)
    }

    //old API
    @Deprecated("")
    fun observeThemes(): Flowable<List<Theme>> {
        return themesOrder.filterNotNull().asFlowable(Dispatchers.Main)
    }

    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        builder.subclass(ThemeAppState::class, ThemeAppState.serializer())
    }

    /**
     * Adds exactly one element holding the stored id, even if that id matches no theme.
     */
    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) {
        mutex.withLock {
            ThemeAppState(generalPrefs.currentTheme.get())
                    .also(states::add)
        }
    }

    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) {
        mutex.withLock {
            // Only the first ThemeAppState in the list is used, and a list without one leaves the
            // preference untouched.
            val state: ThemeAppState = states.firstNotNullOfOrNull { it as? ThemeAppState } ?: return@withLock
            // An empty remote id is ignored so it cannot wipe the local choice.
            if (state.currentThemeId.isNotEmpty()) {
                if (generalPrefs.currentTheme.get() != state.currentThemeId) {
                    generalPrefs.currentTheme.set(state.currentThemeId)
                }
            }
        }
    }

    override suspend fun remoteAppStateWeight(): Int = 0

    suspend fun getLastAppliedRemoteTheme(): Theme? {
        return mutex.withLock {
            null
        }
    }

    /**
     * The serial names "th" and "a" form the encoded shape, so changing them changes how stored
     * remote state is read and written.
     */
    @Serializable
    @SerialName("th")
    @SuppressLint("UnsafeOptInUsageError")
    data class ThemeAppState(
            @SerialName("a")
            val currentThemeId: String,
    ) : RemoteAppState.Element()
}
