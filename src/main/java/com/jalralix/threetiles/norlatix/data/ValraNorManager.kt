/*
 * Keeps the race feature's state current and restores it from remote app state. At construction,
 * five inputs are combined so that any change in config, refresh requests, current level, time
 * trust or connectivity reruns updateState. applyRemoteAppState turns the serialized races into
 * protobuf messages, writes them through the store and then updates state. Both paths run under
 * one Mutex, so a recompute and a restore never interleave. ConfigFlow and TimeTrustFlow adapt the
 * raw config and time inputs into the non-null config and the boolean that the combine consumes.
 */
package com.jalralix.threetiles.norlatix.data

import com.jalralix.threetiles.norlatix.data.model.ValraNorConfig
import com.jalralix.threetiles.norlatix.data.model.isValid
import com.jalralix.threetiles.sync.core.RemoteAppState
import time.sync.TimeStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import storage.RemoteAppStateStore
import proto.TileRaceEnemyProto
import proto.TileRaceProto
import proto.TileRaceResultProto

class ValraNorManager(
    private val valraNorDataSource: RemoteAppStateStore,
    appConfig: Flow<ValraNorConfig?>,
    timeStatus: Flow<TimeStatus>,
    currentLevel: Flow<Int>,
    isOnline: Flow<Boolean>,
    private val refreshTrigger: MutableSharedFlow<Unit>,
    private val scope: CoroutineScope
) {
    /**
     * Guards every updateState call. A kotlinx Mutex is not reentrant, so code already inside
     * runExclusive must not call runExclusive again, or it suspends forever.
     */
    private val mutex = Mutex()

    /**
     * combine emits nothing until every input has emitted once. The onStart on the trigger gives
     * that slot an immediate value, so the first recompute waits only on the other four inputs.
     */
    init {
        scope.launch {
            refreshTrigger.emit(Unit)
        }
        // Recompute the state whenever any of the inputs changes.
        combine(
            ConfigFlow(appConfig),
            refreshTrigger.onStart { emit(Unit) },
            currentLevel,
            TimeTrustFlow(timeStatus),
            isOnline
        ) { _, _, _, _, _ -> }
            .onEach { runExclusive { updateState() } }
            .launchIn(scope)
    }

    /**
     * Returns whatever block returns while holding the mutex; withLock releases the lock even when
     * block throws.
     */
    private suspend fun <T> runExclusive(block: suspend () -> T): T =
        mutex.withLock { block() }

    /**
     * Returns the result of updateState(data) after a successful write. It returns null when no
     * ValraNorInfoAppState is present, when that element has no races, or when any step throws.
     */
    suspend fun applyRemoteAppState(elements: List<RemoteAppState.Element>): ValraNorState? =
        runExclusive {
            try {
                // Only the first `ValraNorInfoAppState` element is used. Any further ones are
                // ignored.
                val state = elements.firstOrNull { it is ValraNorInfoAppState } as? ValraNorInfoAppState
                val races = state?.races
                if (state == null) {
                    null
                } else if (races.isNullOrEmpty()) {
                    // Without races only the started counter is restored.
                    state.startedRacesCount?.let { valraNorDataSource.setStartedRacesCount(it) }
                    null
                } else {
                    val raceProtos = races.map { race ->
                        val enemies = race.enemies.map { enemy ->
                            TileRaceEnemyProto.newBuilder()
                                .setName(enemy.name)
                                .setAvatarId(enemy.avatarId)
                                .setSeenLevels(enemy.seenLevels)
                                .addAllLevelIntervals(enemy.levelIntervals)
                                .build()
                        }
                        // Nullable race fields become 0, so a race with a null actualEndTime and a
                        // null finishedLevels is stored with 0 for both. An unknown raceResult
                        // number makes forNumber return null, which the protobuf setter rejects,
                        // and the catch below then turns the call's result into null.
                        TileRaceProto.newBuilder()
                            .setId(race.raceId)
                            .setRaceInstanceId(race.raceInstanceId)
                            .setRaceResult(TileRaceResultProto.forNumber(race.raceResult))
                            .setStartedAt(race.startedAt)
                            .setDuration(race.duration)
                            .setActualEndTime(race.actualEndTime ?: 0L)
                            .setTargetLevels(race.targetLevels)
                            .setFinishedLevels(race.finishedLevels ?: 0)
                            .setSeenLevels(race.seenLevels ?: 0)
                            .addAllEnemies(enemies)
                            .build()
                    }
                    // Writes all converted races with the started count, using 0 when the count is
                    // absent. updateState is called directly here because the lock is already
                    // held.
                    val data = valraNorDataSource.write(raceProtos, state.startedRacesCount ?: 0)
                    updateState(data)
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation still propagates instead of being
                // swallowed by the Throwable catch below.
                throw e
            } catch (e: Throwable) {
                // Any other failure, whether in conversion or in the write, makes the whole call
                // return null.
                null
            }
        }

    /**
     * Both fields default to null, so a remote element that omits either key still decodes.
     */
    @Serializable
    data class ValraNorInfoAppState(
        val races: List<Race>? = null,
        val startedRacesCount: Int? = null
    ) : RemoteAppState.Element {
        @Serializable
        data class Race(
            val raceId: String,
            val startedAt: Long,
            val duration: Long,
            val actualEndTime: Long?,
            val targetLevels: Int,
            val finishedLevels: Int?,
            val raceInstanceId: String,
            val raceResult: Int,
            val seenLevels: Int?,
            val enemies: List<Enemy>
        )

        /**
         * Copied field for field into TileRaceEnemyProto, with levelIntervals appended in list
         * order.
         */
        @Serializable
        data class Enemy(
            val name: String,
            val avatarId: Int,
            val seenLevels: Int,
            val levelIntervals: List<Int>
        )
    }

    /**
     * Routes each upstream value through ConfigMapCollector, so collectors of this flow receive
     * only non-null configs.
     */
    class ConfigFlow(private val upstream: Flow<ValraNorConfig?>) : Flow<ValraNorConfig> {
        override suspend fun collect(collector: FlowCollector<ValraNorConfig>) {
            upstream.collect(ConfigMapCollector(collector))
        }
    }

    // Falls back to the default config when the received one is missing or invalid.
    class ConfigMapCollector(private val downstream: FlowCollector<ValraNorConfig>) :
        FlowCollector<ValraNorConfig?> {
        override suspend fun emit(value: ValraNorConfig?) {
            // Downstream always receives a non-null config. Invalid or null input becomes the
            // default `ValraNorConfig()`.
            downstream.emit(
                if (value != null && value.isValid()) {
                    value
                } else {
                    timber().d("Config is invalid")
                    ValraNorConfig()
                }
            )
        }
    }

    /**
     * Reduces each TimeStatus to its isTimeTrusted flag. The combine still reruns updateState on
     * every emission, even when the flag is unchanged, because combine does not drop repeated
     * values.
     */
    class TimeTrustFlow(private val upstream: Flow<TimeStatus>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.map { it.isTimeTrusted }.collect(collector)
        }
    }
}
