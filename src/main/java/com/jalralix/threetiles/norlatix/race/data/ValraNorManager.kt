/*
 * Tracks timed tile races against simulated enemies and publishes their state as a StateFlow. At
 * creation, a combine of remote config, level progress, time-trust status and two internal Unit
 * triggers stores the latest inputs in fields and recomputes the status through updateStatus and
 * fetchRaces. fetchRaces reads the stored races under a mutex, works out each enemy's progress
 * from its precomputed level intervals, settles and stores results, and adds races startable
 * today. It also returns the earliest time anything changes, which scheduleNextCheck turns into a
 * delayed checkTrigger emission that reruns the pipeline. Public actions write to dataSource first
 * and then recompute, and the stored races are also exported to and applied from a remote app
 * state snapshot.
 */
package com.jalralix.threetiles.norlatix.race.data

import android.annotation.SuppressLint
import app.progress.PlayerProfile
import app.progress.RaceRecord
import app.progress.RaceSession
import app.race.ValraNorInfoDataSource
import app.race.findProductBonus
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import app.timesync.TrustedTimeManager
import appscope.AppScope
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import moduleinit.InitializableModule
import naming.dayOfWeek
import naming.EnemyNameGenerator
import naming.findNextMidnight
import profile.AvatarId
import timber.log.Timber
import valranor.RaceResult
import valranor.ValraNorStatus
import valranor.ValraNorStatus.RaceState
import valranor.getAsExternal
import valranor.toExternal
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * The weekly tile race: which races are ready to start today, and how the started ones stand
 * against their simulated enemies. Started races live in [dataSource]; the config comes from
 * remote config.
 */
@SuppressLint("UnsafeOptInUsageError")
@Singleton
class ValraNorManager @Inject constructor(
    internal val dataSource: ValraNorInfoDataSource,
    remoteConfig: RemoteConfig,
    levelProgressManager: LevelProgressManager,
    private val trustedTimeManager: TrustedTimeManager,
    private val enemyNameGenerator: EnemyNameGenerator,
    private val appScope: AppScope,
) : RemoteAppStateContributor {

    /**
     * Null until the first computation finishes; each value comes from fetchRaces or from an
     * applied remote state.
     */
    internal val mutableStatus = MutableStateFlow<ValraNorStatus?>(null)
    val status: StateFlow<ValraNorStatus?> = mutableStatus.asStateFlow()

    /** A Unit here makes the status be computed again. */
    internal val stateFlow = MutableSharedFlow<Unit>()

    /** Fires when the next enemy move or race end is due. */
    internal val checkTrigger = MutableSharedFlow<Unit>()

    /**
     * Holds the default config until remote config delivers one; startRace and fetchRaces read
     * whatever is current.
     */
    private val config = MutableStateFlow(ValraNorConfig())
    /**
     * Filled only by the combine in init, so it stays 0 until the level flow emits.
     */
    private val currentLevel = MutableStateFlow(0)
    private val isTimeTrusted = MutableStateFlow(false)
    /**
     * Serializes fetchRaces so two overlapping computations cannot both find the same race
     * undecided and store its result twice.
     */
    private val mutex = Mutex()
    /**
     * Keeps the single pending wake-up so a newer schedule can cancel it.
     */
    private var nextCheckJob: Job? = null

    init {
        // combine emits only after every source has emitted once; the onStart emits make the two
        // trigger flows ready at once, so the first computation waits only on config, a non-null
        // level and the time status.
        combine(
            ConfigFlow(remoteConfig.observeCustomObjectAsFlow<ValraNorConfig>(RemoteConfigKey.ValraNorConfig)),
            stateFlow.onStart { emit(Unit) },
            checkTrigger.onStart { emit(Unit) },
            levelProgressManager.currentLevelIndex.filterNotNull(),
            TimeTrustedFlow(trustedTimeManager.status.filterNotNull()),
        ) { config, _, _, level, trusted ->
            this.config.value = config
            // The lambda stores the inputs in fields instead of passing them on, because
            // fetchRaces and startRace read these fields directly.
            currentLevel.value = level
            isTimeTrusted.value = trusted
        }
            .onEach { updateStatus { fetchRaces() } }
            .launchIn(appScope)
    }

    /**
     * A null update emits nothing, skips rescheduling and returns the current status.
     */
    private suspend fun updateStatus(source: suspend () -> RaceSyncResult?) = source()
        ?.let {
            // The new status is emitted before logging and scheduling, so collectors see it
            // without waiting for those steps.
            val status = it.status.also { newStatus -> mutableStatus.emit(newStatus) }
            timber().d("Status: $status")
            logRanking(status)
            // Every successful update replaces the pending wake-up with one based on this result's
            // nextCheckAt.
            scheduleNextCheck(statusUpdate = it)
            status
        }
        ?: status.value

    /**
     * Reads the stored races (or takes [data] just written) and works out the status at this
     * moment. A race whose result is decided here gets that result stored.
     */
    internal suspend fun fetchRaces(data: RaceSession? = null): RaceSyncResult = mutex.withLock {
        // Callers that have just written a session can pass it in and skip a second read.
        val session = data ?: dataSource.read()
        val config = config.value
        val now = System.currentTimeMillis()
        // The next midnight is the latest wake-up, so the weekday-based set of ready races is
        // recomputed when the day changes.
        var nextCheckAt = Calendar.getInstance().findNextMidnight()
        val races = mutableListOf<RaceState>()

        session.racesList.forEach { record ->
            val endTime = record.startedAt + record.duration
            // Clamping to the end time stops enemy moves that fall after the race end from being
            // counted.
            val until = minOf(now, endTime)
            val enemies = record.enemiesList.map { enemy ->
                val moves = enemy.levelIntervalsList.runningFold(record.startedAt) { time, interval -> time + interval }.drop(1)
                // With until 100000 and the times above, one move has passed, so the enemy has
                // finished 1 level, capped at targetLevels.
                val finished = moves.count { it <= until }.coerceAtMost(record.targetLevels)
                // The index of the first unfinished level picks its time: 181000 here, kept only
                // while levels remain and the move falls before the end.
                val nextLevelAt = moves.getOrNull(finished)?.takeIf { finished < record.targetLevels && it < endTime }
                enemy.toExternal(finishedLevels = finished, nextLevelAt = nextLevelAt)
            }
            // A stored result is reused as is; only undecided races are judged again.
            var result = record.raceResult.getAsExternal()
            if (result == null) {
                result = decideResult(record, enemies.map { it.finishedLevels }, now >= endTime)
                if (result != null) {
                    // The decision moment is recorded as the actual end time, so later passes read
                    // it back from storage.
                    dataSource.setRaceResult(record.id, result, actualEndTime = now)
                } else {
                    // Only undecided races add their enemies' next moves and their end time; the
                    // smallest of these and midnight becomes the next check.
                    enemies.mapNotNull { it.nextLevelAt }.plus(endTime).forEach { nextCheckAt = minOf(nextCheckAt, it) }
                }
            }
            // actualEndTime is the stored value when positive, otherwise now if a result was just
            // decided, otherwise null; userPosition counts only enemies strictly ahead, so with
            // the player on 3 and enemies on 4, 3 and 2 it is 2.
            races += RaceState.ActiveRace(
                raceId = record.id,
                startTime = record.startedAt,
                duration = record.duration,
                actualEndTime = record.actualEndTime.takeIf { it > 0 } ?: now.takeIf { result != null },
                targetLevels = record.targetLevels,
                finishedLevels = record.finishedLevels,
                seenLevels = record.seenLevels,
                userPosition = 1 + enemies.count { it.finishedLevels > record.finishedLevels },
                enemies = enemies,
                prize = config.findProductBonus(record.id),
                result = result,
            )
        }

        // A race that is switched on for today's weekday can be started once the player has come far enough.
        val today = Calendar.getInstance().dayOfWeek
        // Ready races are offered only with trusted time and enough progress, and a race id that
        // already has a record is skipped, so each id appears once.
        if (isTimeTrusted.value && currentLevel.value >= config.availableFromLevel) {
            config.races
                .filter { race -> race.isEnabled && today in race.days && races.none { it.raceId == race.id } }
                .forEach { race -> races += RaceState.ReadyRace(race.id, race.targetLevelsCount) }
        }

        // The races are sorted with RaceIdComparator before the status is built.
        RaceSyncResult(
            status = ValraNorStatus(races = races.sortedWith(RaceIdComparator()), isTimeTrusted = isTimeTrusted.value),
            nextCheckAt = nextCheckAt,
        )
    }

    /**
     * The first to finish all levels wins; when time runs out the one with more levels wins, and
     * equal levels are a draw. Null while the race goes on. A result is stored as soon as it is
     * seen, so an enemy found finished here finished before the player's last level was counted.
     */
    private fun decideResult(record: RaceRecord, enemyLevels: List<Int>, isTimeOver: Boolean): RaceResult? {
        // With no enemies the best enemy count is 0.
        val best = enemyLevels.maxOrNull() ?: 0
        return when {
            // The enemy check comes first, so when an enemy and the player both reached the
            // target, the result is Defeat.
            best >= record.targetLevels -> RaceResult.Defeat
            record.finishedLevels >= record.targetLevels -> RaceResult.Victory
            !isTimeOver -> null
            // After time runs out with target 10, the player on 5 and the best enemy on 4 gives
            // Victory; 4 against 4 gives Draw.
            record.finishedLevels > best -> RaceResult.Victory
            record.finishedLevels < best -> RaceResult.Defeat
            else -> RaceResult.Draw
        }
    }

    /**
     * Starts a ready race with enemies made from its config; returns the new status, or null when
     * the race isn't in the config.
     */
    suspend fun startRace(raceId: String): ValraNorStatus? {
        val config = config.value
        // Only the race's config entry is looked up here; the ready-race conditions from
        // fetchRaces are not checked again.
        val race = config.races.find { it.id == raceId } ?: return null
        val startedAt = System.currentTimeMillis()
        // Avatars are shuffled once per race, and the index is taken modulo their count, so they
        // repeat only when enemies outnumber them.
        val avatars = AvatarId.entries.shuffled()
        // When fewer names come back than enemies, the enemy type string is used as the name.
        val names = enemyNameGenerator.generateNames(race.enemies.size)
        val record = RaceRecord.newBuilder()
            .setId(race.id)
            .setRaceInstanceId(UUID.randomUUID().toString())
            .setStartedAt(startedAt)
            .setDuration(race.durationMs)
            .setTargetLevels(race.targetLevelsCount)
            .addAllEnemies(race.enemies.mapIndexedNotNull { index, enemyType ->
                val speed = config.enemyConfig[enemyType]?.gameSpeed ?: return@mapIndexedNotNull null
                // Enemy types with no entry in enemyConfig are dropped, but the index still
                // follows the full list, so names and avatars keep their original positions.
                PlayerProfile.newBuilder()
                    .setName(names.getOrElse(index) { enemyType })
                    .setAvatarId(avatars[index % avatars.size].id)
                    .addAllLevelIntervals(List(race.targetLevelsCount) {
                        // Each level gets its own random duration in [min, max) minutes, or
                        // exactly min when the range is empty; 2.5 minutes becomes 150000 ms.
                        val minutes = if (speed.maxMinutesForLevel > speed.minMinutesForLevel) {
                            Random.nextDouble(speed.minMinutesForLevel, speed.maxMinutesForLevel)
                        } else {
                            speed.minMinutesForLevel
                        }
                        (minutes * 60 * 1000L).toLong()
                    })
                    .build()
            })
            .build()
        // The race is stored before the status is recomputed, so fetchRaces reads it back as an
        // active race.
        dataSource.addRace(record, incrementStartedRacesCount = true)
        return updateStatus { fetchRaces() }
    }

    /** The player took the race's outcome: the race is dropped. */
    suspend fun completeRace(raceId: String) {
        dataSource.deleteRace(raceId)
        updateStatus { fetchRaces() }
    }

    /** A won level counts for every race still running. */
    suspend fun incrementFinishedLevels() {
        val now = System.currentTimeMillis()
        // Uses the last published status rather than storage, skipping races that already have a
        // result or whose end time has passed.
        val running = status.value?.races
            ?.filterIsInstance<RaceState.ActiveRace>()
            ?.filter { it.result == null && now < it.endTime }
            ?.map { it.raceId }
            .orEmpty()
        // With nothing running, nothing is written and the status is not recomputed.
        if (running.isEmpty()) return
        dataSource.incrementFinishedLevels(running)
        updateStatus { fetchRaces() }
    }

    /** The race screen has shown the levels as they are now. */
    suspend fun markAsSeen(race: RaceState.ActiveRace) {
        // Enemy levels are keyed by name; with associate, a repeated name keeps only the last
        // enemy's count.
        dataSource.markAsSeen(race.raceId, race.finishedLevels, race.enemies.associate { it.name to it.finishedLevels })
        updateStatus { fetchRaces() }
    }

    internal fun logRanking(status: ValraNorStatus) {
        status.races.filterIsInstance<RaceState.ActiveRace>().forEach { race ->
            timber().d("Race ${race.raceId}: you ${race.finishedLevels}/${race.targetLevels} at #${race.userPosition}, " +
                race.enemies.joinToString { "${it.name} ${it.finishedLevels}" })
        }
    }

    internal fun scheduleNextCheck(statusUpdate: RaceSyncResult) {
        // Cancelling first leaves at most one wake-up pending.
        nextCheckJob?.cancel()
        val startTime = System.currentTimeMillis()
        nextCheckJob = appScope.launch {
            // Never less than one second, even for a time already past.
            delay((statusUpdate.nextCheckAt - startTime).coerceAtLeast(1000L))
            // This emission reaches the combine in init and runs fetchRaces again.
            checkTrigger.emit(Unit)
        }
    }

    /**
     * Registers the snapshot type under its serial name "valraNor" so the polymorphic element list
     * can decode it.
     */
    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        builder.subclass(ValraNorInfoAppState::class, ValraNorInfoAppState.serializer())
    }

    override suspend fun remoteAppStateWeight(): Int = 0

    override suspend fun addRemoteAppState(elements: MutableList<RemoteAppState.Element>) {
        // Built from storage, so ready races are not exported, and a stored actual end time of 0
        // becomes null.
        val session = dataSource.read()
        elements += ValraNorInfoAppState(
            races = session.racesList.map { race ->
                ValraNorInfoAppState.Race(
                    raceId = race.id,
                    startedAt = race.startedAt,
                    duration = race.duration,
                    actualEndTime = race.actualEndTime.takeIf { it > 0 },
                    targetLevels = race.targetLevels,
                    finishedLevels = race.finishedLevels,
                    raceInstanceId = race.raceInstanceId,
                    raceResult = race.raceResultValue,
                    seenLevels = race.seenLevels,
                    enemies = race.enemiesList.map { enemy ->
                        ValraNorInfoAppState.Enemy(enemy.name, enemy.avatarId, enemy.seenLevels, enemy.levelIntervalsList)
                    },
                )
            },
            startedRacesCount = session.startedRacesCount,
        )
    }

    override suspend fun applyRemoteAppState(elements: List<RemoteAppState.Element>) {
        // The computed result is published through updateStatus, so it is emitted and rescheduled
        // like a local change.
        val result = ApplyRemoteAppStateFunction(elements, this).invoke()
        updateStatus { result }
    }

    /** A computed status and when it should be computed again. */
    data class RaceSyncResult(
        val status: ValraNorStatus,
        val nextCheckAt: Long,
    )

    /**
     * Both fields are nullable with defaults, so a snapshot that lacks them still decodes.
     */
    @Serializable
    @SerialName("valraNor")
    data class ValraNorInfoAppState(
        val races: List<Race>? = null,
        val startedRacesCount: Int? = null,
    ) : RemoteAppState.Element() {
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
            val enemies: List<Enemy>,
        )

        @Serializable
        data class Enemy(
            val name: String,
            val avatarId: String,
            val seenLevels: Int,
            val levelIntervals: List<Long>,
        )
    }

    /**
     * Injecting the manager here creates the singleton, and creating it starts the combine in its
     * init block.
     */
    class Binding @Inject constructor(valraNorManager: ValraNorManager) : InitializableModule()

    companion object {
        /**
         * Every log line from this class goes through this tag.
         */
        fun timber(): Timber.Tree = Timber.tag("ValraNor")
    }
}
