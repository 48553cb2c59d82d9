/*
 * Syncs general game progress with a remote app-state snapshot: TLE level counts per category, the
 * sharing-bonus flag, core booster initialization and first install time. addRemoteAppState reads
 * the repository and prefs into one GeneralAppState element. applyRemoteAppState writes such an
 * element back into them. Both run under one mutex, so a snapshot is never taken while a remote
 * state is half applied.
 */
package com.jalralix.threetiles.sync

import android.annotation.SuppressLint
import app.data.LevelRepository
import app.prefs.GamePrefs
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import com.jalralix.threetiles.tle.data.TleCategory
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder

class GeneralRemoteDataProvider @Inject constructor(
    private val levelRepository: LevelRepository,
    private val generalPrefs: GamePrefs,
) : RemoteAppStateContributor {
    private val mutex = Mutex()

    override fun addAppStateElementSerializer(
        builder: PolymorphicModuleBuilder<RemoteAppState.Element>,
    ) {
        builder.subclass(GeneralAppState::class, GeneralAppState.serializer())
    }

    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) {
        mutex.withLock {
            // Only the first GeneralAppState in the list is used; without one, nothing local
            // changes.
            val state: GeneralAppState = states.filterIsInstance<GeneralAppState>().firstOrNull() ?: return

            for (category in TleCategory.entries) {
                // Every category is written, so a category missing from the remote map resets to 0
                // locally rather than keeping its old count.
                levelRepository.setTleLevelsCompletedCount(
                    tleCategory = category,
                    count = state.completedTleLevelsCount[category] ?: 0,
                )
            }

            // Null leaves the local flag untouched, and addRemoteAppState never sends false, so
            // syncing cannot revoke a granted bonus.
            if (state.isBonusForSharingGranted != null) {
                generalPrefs.isBonusForSharingGranted().set(state.isBonusForSharingGranted)
            }

            // A booster counts as initialized unless the remote state lists it as uninitialized
            for (booster in BoosterType.entries) {
                generalPrefs.isCoreBoosterInitialized(booster).set(state.uninitializedCoreBoosters?.contains(booster) != true)
            }

            val installTime = state.installTime
            // Null or non-positive times are ignored and the local install time is kept.
            if (installTime != null && installTime > 0L) {
                generalPrefs.firstInstallTime.set(installTime)
            }
        }
    }

    override suspend fun remoteAppStateWeight(): Int {
        // The weight is the total of completed levels over all categories, e.g. counts 3 and 5
        // give 8.
        return TleCategory.entries.sumOf { levelRepository.getTleLevelsCompletedCount(it) }
    }

    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) {
        mutex.withLock {
            // An empty set becomes null, matching the field's default, so a state where every
            // booster is initialized carries no set.
            val uninitializedCoreBoosters = BoosterType.entries
                .filterNot { generalPrefs.isCoreBoosterInitialized(it).get() }
                .takeIf { it.isNotEmpty() }
                ?.toSet()

            states.add(
                GeneralAppState(
                    completedTleLevelsCount = TleCategory.entries
                        .associateWith(levelRepository::getTleLevelsCompletedCount)
                        .filter { it.value > 0 },
                    isBonusForSharingGranted = generalPrefs.isBonusForSharingGranted().get().takeIf { it },
                    uninitializedCoreBoosters = uninitializedCoreBoosters,
                    installTime = generalPrefs.firstInstallTime.get(),
                )
            )
        }
    }

    /**
     * The short serial names are the keys in stored remote data, so changing them stops older
     * snapshots from decoding.
     */
    @Serializable
    @SerialName("gen")
    @SuppressLint("UnsafeOptInUsageError")
    data class GeneralAppState(
        @SerialName("a")
        val completedTleLevelsCount: Map<TleCategory, Int>,
        @SerialName("b")
        val isBonusForSharingGranted: Boolean? = null,
        @SerialName("c")
        val uninitializedCoreBoosters: Set<BoosterType>? = null,
        @SerialName("d")
        val installTime: Long? = null,
    ) : RemoteAppState.Element()
}
