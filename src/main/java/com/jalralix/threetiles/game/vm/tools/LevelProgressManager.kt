/*
 * Tracks the player's place in the regular level sequence and stores it in preferences: how many
 * regular levels are finished, which index is current, and whether play has moved to random
 * repeats. Each method that writes those three values holds one mutex, so startup setup, level
 * completion, bulk completion and remote sync never interleave. The current index is also
 * published as a state flow that follows the stored preference through the sync layer. The class
 * also adds a compact serializable snapshot of this progress to the remote app state, and restores
 * progress from one.
 */
package com.jalralix.threetiles.game.vm.tools

import android.annotation.SuppressLint
import app.data.LevelRepository
import app.levels.Level
import app.levels.SeasonType
import logging.ErrorLogger
import app.prefs.GamePrefs
import app.prefs.asFlow
import app.prefs.increment
import appscope.AppScope
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.sync.core.flowWithSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LevelProgressManager @Inject constructor(
    private val generalPrefs: GamePrefs,
    val levelRepository: LevelRepository,
    appScope: AppScope,
    private val sync: SyncState,
) : RemoteAppStateContributor {

    private val isRepeatModePref = generalPrefs.isLevelsInRepeatMode

    /**
     * Keeps the finished count, repeat flag and current index changing together. Every method that
     * writes them holds it, and so does the snapshot reader, but the plain getters below do not.
     */
    private val mutex = Mutex()

    /**
     * Starts collecting at once in the app scope and holds null until the preference, passed
     * through the sync wrapper, emits its first value.
     */
    val currentLevelIndex: StateFlow<Int?> = generalPrefs.currentLevelIndex
        .asFlow()
        .flowWithSync(sync)
        .map { it?.data }
        .stateIn(appScope, SharingStarted.Eagerly, null)

    init {
        // Recomputes the current index on every start, so the stored index is replaced by one
        // derived from the finished count, or by a random pick in repeat mode.
        appScope.launch {
            initCurrentLevel()
        }

        currentLevelIndex
            .filterNotNull()
            .onEach { ErrorLogger.d("Current level index: $it") }
            .launchIn(appScope)
    }

    val finishedLevelsCount: Int get() = generalPrefs.finishedRegularLevelsCount.get()
    val isLevelsInRepeatMode: Boolean get() = isRepeatModePref.get()
    fun observeFinishedLevelsCount(): Flow<Int> = generalPrefs.finishedRegularLevelsCount.asFlow()

    private suspend fun initCurrentLevel() = mutex.withLock {
        withContext(Dispatchers.IO) {
            val levelsCount = levelRepository.getLevelsCount(SeasonType.Regular)
            // For example, with 20 regular levels stored and 5 finished, the current index becomes
            // 5, the sixth level; with 20 finished it becomes a random one.
            val finishedLevels = generalPrefs.finishedRegularLevelsCount.get()

            // Once every regular level is finished, play switches to random repeats for good. Before the
            // bundled levels are stored (first start) there is none, and play starts at index 0.
            if (levelsCount > 0 && finishedLevels >= levelsCount) {
                generalPrefs.isLevelsInRepeatMode.set(true)
                generalPrefs.currentLevelIndex.set(chooseRandomLevelIndex())
            } else {
                generalPrefs.currentLevelIndex.set(finishedLevels) // note: levels indexes are 0-based
            }
        }
    }

    /**
     * Picks uniformly among the stored regular level indexes that are not excluded. It throws
     * IllegalArgumentException when nothing remains, for example when only one level exists and it
     * is excluded.
     */
    private suspend fun chooseRandomLevelIndex(vararg excludedIndexes: Int): Int = withContext(Dispatchers.IO) {
        val availableLevelIndexes = levelRepository.getRegularLevelIndexes().filter { it !in excludedIndexes }

        require(availableLevelIndexes.isNotEmpty()) { "List of available levels is empty" }

        availableLevelIndexes.random()
    }

    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        builder.subclass(LevelsProgressAppState::class, LevelsProgressAppState.serializer())
    }

    /**
     * Zero counts, a false repeat flag and index 0 are sent as null, so a fresh install
     * contributes an all-null snapshot.
     */
    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) = mutex.withLock {
        states += LevelsProgressAppState(
            finishedLevelsCount = finishedLevelsCount.takeIf { it > 0 },
            isRepeatMode = isLevelsInRepeatMode.takeIf { it },
            currentLevelIndex = generalPrefs.currentLevelIndex.get().takeIf { it > 0 }
        )
    }

    /**
     * Uses the first progress snapshot in the list and does nothing when there is none. Outside
     * repeat mode the index is rebuilt from the count, so a snapshot with 7 finished levels
     * resumes at index 7. In repeat mode the snapshot's index is used, and a missing one reads as
     * 0. The repository is then told that the same number of levels is complete.
     */
    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) = mutex.withLock {
        val currentState = states.firstNotNullOfOrNull { it as? LevelsProgressAppState }
        if (currentState != null) {
            val finishedCount = currentState.finishedLevelsCount ?: 0
            val isRepeatMode = currentState.isRepeatMode == true
            val currentLevelIndex = if (isRepeatMode) {
                currentState.currentLevelIndex ?: 0
            } else {
                finishedCount
            }

            generalPrefs.finishedRegularLevelsCount.set(finishedCount)
            generalPrefs.isLevelsInRepeatMode.set(isRepeatMode)
            generalPrefs.currentLevelIndex.set(currentLevelIndex)

            levelRepository.completeRegularLevels(finishedCount)
        }
    }

    /**
     * Marks the first count levels as finished and only ever moves forward: with current index 4,
     * any count below 5 is ignored. The total counter grows by the difference from the old
     * finished count. Reaching the stored level count switches to repeat mode with a random index.
     */
    @SuppressLint("CheckResult")
    suspend fun completeFirstLevels(count: Int) {
        if (count <= 0) return

        mutex.withLock {
            withContext(Dispatchers.IO) {
                if (count < generalPrefs.currentLevelIndex.get() + 1) return@withContext

                levelRepository.completeRegularLevels(count)
                levelRepository.addTotalCompleteLevelsCount(
                    count - generalPrefs.finishedRegularLevelsCount.get()
                )

                generalPrefs.finishedRegularLevelsCount.set(count)

                val levelsCount = levelRepository.getLevelsCount(SeasonType.Regular)
                val currentLevelIndex = if (levelsCount > 0 && count >= levelsCount) {
                    generalPrefs.isLevelsInRepeatMode.set(true)
                    chooseRandomLevelIndex()
                } else {
                    count // note: levels indexes are 0-based
                }
                generalPrefs.currentLevelIndex.set(currentLevelIndex)
            }
        }
    }

    /**
     * Suspends until the repository reports at least one regular level, then returns the level at
     * the stored index. If no level exists there, a random index is stored and its level is
     * returned.
     */
    suspend fun determineCurrentLevel(): Level? {
        levelRepository.observeHasLevels(SeasonType.Regular)
            .filter { it }
            .first()

        return mutex.withLock {
            val currentLevelIndex = generalPrefs.currentLevelIndex.get()
            levelRepository.getLevelByIndex(currentLevelIndex, SeasonType.Regular)
                ?: run {
                    val randomLevelIndex = chooseRandomLevelIndex()
                    generalPrefs.currentLevelIndex.set(randomLevelIndex)

                    levelRepository.getLevelByIndex(randomLevelIndex, SeasonType.Regular)
                }
        }
    }

    /**
     * Counts one more finished level, then moves on. In repeat mode it picks a random index other
     * than the current one. Otherwise it advances by one while a next level exists, and after the
     * last level it switches to repeat mode.
     */
    @SuppressLint("CheckResult")
    suspend fun onLevelComplete() = mutex.withLock {
        withContext(Dispatchers.Main) {
            generalPrefs.finishedRegularLevelsCount.increment()

            if (generalPrefs.isLevelsInRepeatMode.get()) {
                generalPrefs.currentLevelIndex.set(chooseRandomLevelIndex(generalPrefs.currentLevelIndex.get()))
            } else {
                val currentLevelIndex = generalPrefs.currentLevelIndex.get()
                val nextLevel = levelRepository.getLevelByIndex(currentLevelIndex + 1, SeasonType.Regular)
                if (nextLevel != null) {
                    generalPrefs.currentLevelIndex.set(currentLevelIndex + 1)
                } else {
                    generalPrefs.isLevelsInRepeatMode.set(true)
                    generalPrefs.currentLevelIndex.set(chooseRandomLevelIndex(generalPrefs.currentLevelIndex.get()))
                }
            }
        }
    }

    /**
     * Reports the finished count as this contribution's weight, so more progress gives a larger
     * weight.
     */
    override suspend fun remoteAppStateWeight(): Int = mutex.withLock {
        withContext(Dispatchers.IO) { finishedLevelsCount }
    }

    /**
     * Short serial names keep the encoded snapshot small. Every field is nullable with a null
     * default, so absent values decode as null.
     */
    @SuppressLint("UnsafeOptInUsageError")
    @Serializable
    @SerialName("lp")
    data class LevelsProgressAppState(
        @SerialName("a") val finishedLevelsCount: Int? = null,
        @SerialName("b") val isRepeatMode: Boolean? = null,
        @SerialName("c") val currentLevelIndex: Int? = null,
    ) : RemoteAppState.Element()
}
