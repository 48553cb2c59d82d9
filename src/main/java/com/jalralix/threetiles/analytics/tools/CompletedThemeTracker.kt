/*
 * Decides whether theme-completed analytics events carry a theme number, using a flag persisted in
 * a DataStore and synced through remote app state. On the first non-null theme state, the flag is
 * written once if absent: true only when no theme has been finished yet. Remote export reports the
 * flag, and remote import overwrites it. One mutex serializes every read and write of the flag
 * across init, sync and tracking.
 */
package com.jalralix.threetiles.analytics.tools

import android.annotation.SuppressLint
import androidx.datastore.core.DataStore
import analytics.events.trackThemeCompleted
import app.analytics.AnalyticsTracker
import app.progress.ThemeCompletedEventSupport
import app.progress.copy
import appscope.AppScope
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.theme.ThemeManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompletedThemeTracker @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val analyticsDataStore: DataStore<ThemeCompletedEventSupport>,
    themeManager: ThemeManager,
    private val appScope: AppScope,
) : RemoteAppStateContributor {

    /**
     * Guards each read-then-write on the DataStore, so the init check and a remote import cannot
     * interleave.
     */
    private val mutex = Mutex()

    init {
        // On the first known theme state, record whether the event is supported
        // (only for users who have not finished any theme yet).
        themeManager.themeState
            .filterNotNull()
            .take(1)
            .onEach { themeState ->
                mutex.withLock {
                    val analyticsData = analyticsDataStore.data.first()

                    // An existing value, for example one written by applyRemoteAppState, is kept.
                    // Otherwise finishedThemesCount 0 stores true and finishedThemesCount 3 stores
                    // false.
                    if (!analyticsData.hasIsThemeCompletedEventSupported()) {
                        analyticsDataStore.updateData { themeCapability ->
                            themeCapability.copy {
                                isThemeCompletedEventSupported =
                                    themeState.finishedThemesCount == 0
                            }
                        }
                    }
                }
            }
            .launchIn(appScope)
    }

    override fun addAppStateElementSerializer(
        builder: PolymorphicModuleBuilder<RemoteAppState.Element>,
    ) {
        builder.subclass(
            ThemeAnalyticsState::class,
            ThemeAnalyticsState.serializer(),
        )
    }

    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) {
        mutex.withLock {
            val analyticsData = analyticsDataStore.data.first()
            // A missing flag is exported as true, as is a stored true. A device that has not yet
            // seen a theme state therefore reports itself as supported.
            states.add(
                ThemeAnalyticsState(
                    isThemeCompletedEventSupported = !analyticsData.hasIsThemeCompletedEventSupported()
                            || analyticsData.isThemeCompletedEventSupported
                )
            )
        }
    }

    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) {
        // Only the first matching element is used. With none, the stored flag is left untouched
        // and the mutex is not taken.
        val state = states.filterIsInstance<ThemeAnalyticsState>().firstOrNull() ?: return
        mutex.withLock {
            analyticsDataStore.updateData { themeCapability ->
                themeCapability.copy {
                    isThemeCompletedEventSupported = state.isThemeCompletedEventSupported
                }
            }
        }
    }

    override suspend fun remoteAppStateWeight(): Int = 0

    fun trackThemeCompleted(
        theme: Theme,
        manually: Boolean,
        themeNumber: Int,
    ) {
        appScope.launch {
            mutex.withLock {
                val analyticsData = analyticsDataStore.data.first()
                // The number is dropped only when the flag is stored and false. A missing flag or
                // true sends themeNumber, so themeNumber 5 goes out as memoryNumber 5.
                val number = if (analyticsData.hasIsThemeCompletedEventSupported() &&
                    !analyticsData.isThemeCompletedEventSupported
                ) {
                    null
                } else {
                    themeNumber
                }
                analytics.trackThemeCompleted(
                    theme = theme,
                    customized = manually,
                    memoryNumber = number
                )
            }
        }
    }

    /**
     * The short serial names "tat" and "a" are the wire format of the remote state, so renaming
     * them would stop existing payloads from decoding.
     */
    @Serializable
    @SerialName("tat")
    @SuppressLint("UnsafeOptInUsageError")
    data class ThemeAnalyticsState(
        @SerialName("a") val isThemeCompletedEventSupported: Boolean,
    ) : RemoteAppState.Element()
}
