/*
 * Runs timed tile-collecting rushes in which the player races generated enemies, and publishes the
 * result as an ObraTraStatus on status. The init block combines validated remote config, level
 * progress, trusted-time state and two refresh triggers. Each emission recomputes the status under
 * a mutex in refreshState from the stored battle records. startEvent, completeEvent,
 * addCollectedTiles and applyRemoteAppState change the stored records, then pass a fresh refresh
 * to updateStatusCoroutine. scheduleNextCheck arms a delayed checkTrigger emission so that a
 * rush's end is noticed without other input.
 */
package com.jalralix.threetiles.norlatix.rush.data

import com.jalralix.threetiles.norlatix.rush.data.model.ObraTraConfig
import com.jalralix.threetiles.norlatix.rush.data.model.isValid
import com.jalralix.threetiles.sync.core.RemoteAppState
import app.obratra.ObraTraStatus.ObraTraEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import app.progress.BattleRecord
import app.progress.PlayerProfile2
import app.progress.ObraTraOutcome
import obratra.data.ObraTraInfoDataSource
import kotlin.comparisons.compareValues
import app.login.playgames.runSuspendCatching
import android.annotation.SuppressLint
import app.obratra.ObraTraResult
import app.obratra.ObraTraStatus
import app.obratra.getAsExternal
import app.obratra.toExternal
import app.progress.EventBatch
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import app.timesync.TrustedTimeManager
import appscope.AppScope
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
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
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * Singleton so that every caller shares one status flow, one mutex and one pending check job;
 * Binding exists to have it constructed.
 */
@SuppressLint("UnsafeOptInUsageError")
@Singleton
class ObraTraManager @Inject constructor(
    private val infoDataSource: ObraTraInfoDataSource,
    remoteConfig: RemoteConfig,
    levelProgressManager: LevelProgressManager,
    private val trustedTimeManager: TrustedTimeManager,
    private val enemyNameGenerator: EnemyNameGenerator,
    internal val scope: AppScope,
) : RemoteAppStateContributor {

    /**
     * Manual refresh trigger; its onStart emission lets the combine in init produce a first value
     * without waiting for an explicit emit.
     */
    private val updates = MutableSharedFlow<Unit>()

    /**
     * Raw remote value, which may be null or fail isValid; it is only read through ConfigFlow,
     * which substitutes a default.
     */
    private val configSource = remoteConfig.observeCustomObjectAsFlow<ObraTraConfig>(RemoteConfigKey.ObraTraConfig)

    /**
     * Stays null until some status has been written into it.
     */
    internal val mutableStatus = MutableStateFlow<ObraTraStatus?>(null)
    val status: StateFlow<ObraTraStatus?> = mutableStatus.asStateFlow()

    /** Fires when a running rush is due to end. */
    internal val checkTrigger = MutableSharedFlow<Unit>()

    /**
     * Starts at the default config so that startEvent and refreshState have something to read
     * before the combine first emits.
     */
    private val config = MutableStateFlow(ObraTraConfig())
    /**
     * This and isTimeTrusted are copies of the combined inputs, so refreshState can read them
     * directly instead of collecting flows.
     */
    private val currentLevel = MutableStateFlow(0)
    private val isTimeTrusted = MutableStateFlow(false)
    private val mutex = Mutex()
    /**
     * At most one pending check is kept; scheduleNextCheck cancels the old job before replacing
     * it.
     */
    private var nextCheckJob: Job? = null

    init {
        // combine waits until every source has emitted once, so nothing is computed until the
        // level index and the trust status are non-null. After that, any change in any source
        // stores the values and runs a full refresh.
        combine(
            ConfigFlow(),
            updates.onStart { emit(Unit) },
            checkTrigger.onStart { emit(Unit) },
            levelProgressManager.currentLevelIndex.filterNotNull(),
            trustedTimeManager.status.filterNotNull(),
        ) { config, _, _, level, trust ->
            this.config.value = config
            currentLevel.value = level
            isTimeTrusted.value = trust.isTimeTrusted
        }
            .onEach { updateStatusCoroutine(this) { refreshState() } }
            .launchIn(scope)
    }

    /**
     * Reads the stored events (or takes [data] just written) and works out the status at this
     * moment: enemies gather their tiles evenly over the rush, and when it ends the player wins
     * with more tiles than every enemy. A result decided here is stored.
     */
    private suspend fun refreshState(data: EventBatch? = null): StatusUpdate = mutex.withLock {
        // Data just written by applyRemoteState is used directly, which avoids reading the store
        // again.
        val batch = data ?: infoDataSource.read()
        val config = config.value
        val now = System.currentTimeMillis()
        // Starts at the next midnight because the ready rushes depend on the weekday; running
        // rushes can only pull it earlier.
        var nextCheckAt = Calendar.getInstance().findNextMidnight()
        val events = mutableListOf<ObraTraEvent>()

        batch.eventsList.forEach { record ->
            val endTime = record.startedAt + record.duration
            // Progress is clamped to the rush window. With startedAt 1000 and duration 600: at now
            // 1300 elapsed is 300, at now 2000 it is 600, and before the start it is 0.
            val elapsed = (minOf(now, endTime) - record.startedAt).coerceAtLeast(0L)
            val enemies = record.enemiesList.map { enemy ->
                val collected = if (record.duration > 0) (enemy.targetTiles * elapsed / record.duration).toInt() else enemy.targetTiles
                enemy.toExternal(collected)
            }
            var result = record.result.getAsExternal()
            if (result == null) {
                if (now >= endTime) {
                    // The player wins only by beating every enemy strictly: a tie with any enemy
                    // is a Defeat, and a rush with no enemies is a Victory. The result is stored,
                    // so later refreshes read it back instead of deciding again.
                    result = if (enemies.all { record.collectedTiles > it.collectedTiles }) ObraTraResult.Victory else ObraTraResult.Defeat
                    infoDataSource.setEventResult(record.id, result)
                } else {
                    // Each undecided rush moves the next check to its own end time when that comes
                    // before the current candidate.
                    nextCheckAt = minOf(nextCheckAt, endTime)
                }
            }
            events += ObraTraEvent.ActiveEvent(
                eventId = record.id,
                startTime = record.startedAt,
                duration = record.duration,
                collectedTiles = record.collectedTiles,
                userPosition = 1 + enemies.count { it.collectedTiles > record.collectedTiles },
                enemies = enemies,
                prize = config.events.find { it.id == record.id }?.let { ProductBonus(it.chest) },
                result = result,
            )
        }

        // A rush switched on for today's weekday can be started once the player has come far enough.
        val today = Calendar.getInstance().dayOfWeek
        // A rush is offered only when it is enabled, scheduled for today and has no stored record
        // yet. A finished but not completed rush therefore blocks a new start.
        if (isTimeTrusted.value && currentLevel.value >= config.availableFromLevel) {
            config.events
                .filter { event -> event.isEnabled && today in event.days && events.none { it.eventId == event.id } }
                .forEach { event -> events += ObraTraEvent.ReadyEvent(event.id, event.durationMs) }
        }

        // Sorting by eventId keeps the order stable whatever order the store returns records in.
        StatusUpdate(
            status = ObraTraStatus(events = events.sortedWith(EventIdComparator), isTimeTrusted = isTimeTrusted.value),
            nextCheckAt = nextCheckAt,
        )
    }

    /** Starts a ready rush with enemies made from its config; null when it isn't in the config. */
    suspend fun startEvent(eventId: String): ObraTraStatus? {
        val config = config.value
        val event = config.events.find { it.id == eventId } ?: return null
        // Avatars are reused in shuffled order through index modulo size when there are more
        // enemies than avatars.
        val avatars = AvatarId.entries.shuffled()
        // If fewer names come back than enemies, the enemy type string is used as the name.
        val names = enemyNameGenerator.generateNames(event.enemies.size)
        val record = BattleRecord.newBuilder()
            .setId(event.id)
            .setEventInstanceId(UUID.randomUUID().toString())
            .setStartedAt(System.currentTimeMillis())
            .setDuration(event.durationMs)
            .addAllEnemies(event.enemies.mapIndexedNotNull { index, enemyType ->
                val range = config.enemyConfig[enemyType]?.resultRange ?: return@mapIndexedNotNull null
                // Enemy types without an enemyConfig entry are dropped, but the index still
                // advances, so names and avatars keep their positions.
                PlayerProfile2.newBuilder()
                    .setName(names.getOrElse(index) { enemyType })
                    .setAvatarId(avatars[index % avatars.size].id)
                    .setTargetTiles(if (range.max > range.min) Random.nextInt(range.min, range.max + 1) else range.min)
                    .build()
            })
            .build()
        // Storing the record also increments the started-events counter, which is later synced as
        // startedEventsCount.
        infoDataSource.addEvent(record, incrementStartedEventsCount = true)
        return updateStatusCoroutine(this) { refreshState() }
    }

    /** The player took the rush's outcome: the rush is dropped. */
    suspend fun completeEvent(eventId: String) {
        // Once the record is gone, the rush can reappear as a ReadyEvent on the next refresh if it
        // is still enabled for today.
        infoDataSource.deleteEvent(eventId)
        updateStatusCoroutine(this) { refreshState() }
    }

    /** Tiles cleared in a won level count for every rush still running. */
    suspend fun addCollectedTiles(tiles: Int) {
        val now = System.currentTimeMillis()
        // Uses the last published status rather than the store. A null status, decided rushes and
        // rushes past their end receive nothing.
        val running = status.value?.events
            ?.filterIsInstance<ObraTraEvent.ActiveEvent>()
            ?.filter { it.result == null && now < it.endTime }
            ?.map { it.eventId }
            .orEmpty()
        if (running.isEmpty()) return
        // The same tile count is added to each running rush.
        infoDataSource.addCollectedTiles(running, tiles)
        updateStatusCoroutine(this) { refreshState() }
    }

    internal fun logRanking(status: ObraTraStatus) {
        // Logs one debug line per active rush, with the player's tiles and rank followed by each
        // enemy's progress against its target.
        status.events.filterIsInstance<ObraTraEvent.ActiveEvent>().forEach { event ->
            timber().d("Rush ${event.eventId}: you ${event.collectedTiles} at #${event.userPosition}, " +
                event.enemies.joinToString { "${it.name} ${it.collectedTiles}/${it.targetTiles}" })
        }
    }

    internal fun scheduleNextCheck(statusUpdate: StatusUpdate) {
        // Cancelling first means only the most recent StatusUpdate decides when the next check
        // fires.
        nextCheckJob?.cancel()
        val startTime = System.currentTimeMillis()
        nextCheckJob = scope.launch {
            // Never less than one second, even for a time already past.
            delay((statusUpdate.nextCheckAt - startTime).coerceAtLeast(1000L))
            // This emission re-runs the combine in init, which in turn calls refreshState.
            checkTrigger.emit(Unit)
        }
    }

    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        // Registers the element under the serial name obraTra, so it can be encoded and decoded as
        // a polymorphic RemoteAppState.Element.
        builder.subclass(ObraTraInfoAppState::class, ObraTraInfoAppState.serializer())
    }

    override suspend fun remoteAppStateWeight(): Int = 0

    override suspend fun addRemoteAppState(elements: MutableList<RemoteAppState.Element>) {
        // Snapshots every stored record, including its raw result number and the enemies' targets
        // but not their progress, which refreshState derives from time.
        val batch = infoDataSource.read()
        elements += ObraTraInfoAppState(
            events = batch.eventsList.map { event ->
                ObraTraInfoAppState.Event(
                    eventId = event.id,
                    eventInstanceId = event.eventInstanceId,
                    eventResult = event.resultValue,
                    startedAt = event.startedAt,
                    duration = event.duration,
                    collectedTiles = event.collectedTiles,
                    enemies = event.enemiesList.map { ObraTraInfoAppState.Enemy(it.name, it.avatarId, it.targetTiles) },
                )
            },
            startedEventsCount = batch.startedEventsCount,
        )
    }

    override suspend fun applyRemoteAppState(elements: List<RemoteAppState.Element>) {
        // The result may be null, for example when nothing applied or the restore failed; it is
        // handed on as is.
        val update = applyRemoteState(elements)
        updateStatusCoroutine(this) { update }
    }

    /** A computed status and when it should be computed again. */
    data class StatusUpdate(
        val status: ObraTraStatus,
        val nextCheckAt: Long,
    )

    /**
     * Both fields are nullable with defaults, so an element missing either one still decodes.
     */
    @Serializable
    @SerialName("obraTra")
    data class ObraTraInfoAppState(
        val events: List<Event>? = null,
        val startedEventsCount: Int? = null,
    ) : RemoteAppState.Element() {
        /**
         * collectedTiles is nullable here and restored as 0 when absent.
         */
        @Serializable
        data class Event(
            val eventId: String,
            val eventInstanceId: String,
            val eventResult: Int,
            val startedAt: Long,
            val duration: Long,
            val collectedTiles: Int?,
            val enemies: List<Enemy>,
        )

        @Serializable
        data class Enemy(
            val name: String,
            val avatarId: String,
            val targetTiles: Int,
        )
    }

    /**
     * Injecting the manager means that creating this binding creates the singleton and starts its
     * init collection.
     */
    class Binding @Inject constructor(obraTraManager: ObraTraManager) : InitializableModule()

    companion object {
        /**
         * Gives all log lines from this manager the same tag.
         */
        fun timber(): Timber.Tree = Timber.tag("ObraTra")
    }

    /**
     * Any failure in this block, including a failed write, ends as null rather than an exception.
     * Only the first ObraTraInfoAppState element is used, and none gives null.
     */
    private suspend fun applyRemoteState(elements: List<RemoteAppState.Element>): StatusUpdate? {
        return runSuspendCatching {
            val state = elements.filterIsInstance<ObraTraInfoAppState>().firstOrNull()
                ?: return@runSuspendCatching null
            // With no events, only the started count is stored and the existing records stay
            // untouched; no status is returned.
            if (state.events.isNullOrEmpty()) {
                val startedCount = state.startedEventsCount ?: return@runSuspendCatching null
                infoDataSource.setStartedEventsCount(startedCount)
                return@runSuspendCatching null
            }
            val battleRecords = state.events.map { event ->
                BattleRecord.newBuilder()
                    .setId(event.eventId)
                    .setEventInstanceId(event.eventInstanceId)
                    .setResult(ObraTraOutcome.forNumber(event.eventResult))
                    .setStartedAt(event.startedAt)
                    .setDuration(event.duration)
                    .setCollectedTiles(event.collectedTiles ?: 0)
                    .addAllEnemies(event.enemies.map { opponent ->
                        PlayerProfile2.newBuilder()
                            .setName(opponent.name)
                            .setAvatarId(opponent.avatarId)
                            .setTargetTiles(opponent.targetTiles)
                            .build()
                    })
                    .build()
            }
            // A missing count is written as 0.
            val actualStartedEvents = state.startedEventsCount ?: 0

            // The batch returned by write is handed straight to refreshState, so the new status
            // reflects exactly what was stored.
            val updatedTileCount = infoDataSource.write(battleRecords, actualStartedEvents)
            refreshState(updatedTileCount)
        }.getOrNull()
    }

    /**
     * Emitting into updates makes the combine in init run again.
     */
    private inner class InitialEmitter { suspend operator fun invoke() { updates.emit(Unit) } }

    /**
     * Emits a single Unit into the collector it is given.
     */
    private inner class OnStartCollector { suspend operator fun invoke(collector: FlowCollector<Unit>) { collector.emit(Unit) } }

    // Only acts as a trigger; the combined values are ignored
    private inner class ConfigCombiner { suspend operator fun invoke(config: ObraTraConfig, unit: Unit, count: Int?, hasEvents: Boolean, allowStartEvent: Boolean) { } }

    /**
     * Runs refreshState with the stored data, taking the mutex like every other refresh.
     */
    private inner class RefreshCoroutine { suspend operator fun invoke() = refreshState() }

    /**
     * Plain string order on ids, so "b10" sorts before "b2".
     */
    object EventIdComparator : Comparator<ObraTraEvent> { override fun compare(a: ObraTraEvent, b: ObraTraEvent) = compareValues(a.eventId, b.eventId) }

    // Falls back to the default config when the stored one is missing or invalid
    private inner class ConfigFlow: Flow<ObraTraConfig> { override suspend fun collect(collector: FlowCollector<ObraTraConfig>) { configSource.collect(ConfigValidatingCollector(collector)) } private inner class ConfigValidatingCollector(private val collector: FlowCollector<ObraTraConfig>) : FlowCollector<ObraTraConfig?> { override suspend fun emit(value: ObraTraConfig?) { collector.emit(value?.takeIf { it.isValid() } ?: ObraTraConfig().also { timber().d("Config is invalid") }) } } }

}
