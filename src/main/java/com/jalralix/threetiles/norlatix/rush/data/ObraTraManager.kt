package com.jalralix.threetiles.norlatix.rush.data

import com.jalralix.threetiles.norlatix.rush.data.model.ObraTraConfig
import com.jalralix.threetiles.norlatix.rush.data.model.isValid
import com.jalralix.threetiles.sync.core.RemoteAppState
import events.ObraTraEvents.ObraTraEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import app.progress.BattleRecord
import proto.PlayerProfile
import app.progress.ObraTraOutcome
import obratra.data.ObraTraInfoDataSource
import kotlin.comparisons.compareValues

class ObraTraManager(
    private val infoDataSource: ObraTraInfoDataSource,
) {

    private val updates = MutableSharedFlow<Unit>()

    /**
     * Any failure in this block, including a failed write, ends as null rather than an exception.
     * Only the first ObraTraInfoAppState element is used, and none gives null.
     */
    suspend fun applyRemoteAppState(elements: List<RemoteAppState.Element>): StatusUpdate? {
        return runSuspendCatching {
            val state = elements.filterIsInstance<ObraTraInfoAppState>().firstOrNull()
                ?: return@runSuspendCatching null
            // With no events, only the started count is stored and nothing is refreshed. If that
            // count is also null, nothing changes.
            if (state.events.isNullOrEmpty()) {
                val startedCount = state.startedEventsCount ?: return@runSuspendCatching null
                infoDataSource.setStartedEventsCount(startedCount.toInt())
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
                        PlayerProfile.newBuilder()
                            .setName(opponent.name)
                            .setAvatarId(opponent.avatarId)
                            .setTargetTiles(opponent.targetTiles)
                            .build()
                    })
                    .build()
            }
            // With events present, a missing started count is written as 0 rather than skipped.
            val actualStartedEvents = state.startedEventsCount?.toInt() ?: 0

            // The tile count returned by the write drives the refresh, so the refresh must come
            // after it.
            val updatedTileCount = infoDataSource.write(battleRecords, actualStartedEvents)
            refreshState(updatedTileCount)
        }.getOrNull()
    }

    private inner class InitialEmitter { suspend operator fun invoke() { updates.emit(Unit) } }

    private inner class OnStartCollector { suspend operator fun invoke(collector: FlowCollector<Unit>) { collector.emit(Unit) } }

    // Only acts as a trigger; the combined values are ignored
    private inner class ConfigCombiner { suspend operator fun invoke(config: ObraTraConfig, unit: Unit, count: Int?, hasEvents: Boolean, allowStartEvent: Boolean) { } }

    private inner class RefreshCoroutine { suspend operator fun invoke() = refreshState() }

    /**
     * Orders events by eventId ascending.
     */
    object EventIdComparator : Comparator<ObraTraEvent> { override fun compare(a: ObraTraEvent, b: ObraTraEvent) = compareValues(a.eventId, b.eventId) }

    // Falls back to the default config when the stored one is missing or invalid
    private inner class ConfigFlow: Flow<ObraTraConfig> { override suspend fun collect(collector: FlowCollector<ObraTraConfig>) { infoDataSource.config.collect(ConfigValidatingCollector(collector)) } private inner class ConfigValidatingCollector(private val collector: FlowCollector<ObraTraConfig>) : FlowCollector<ObraTraConfig?> { override suspend fun emit(value: ObraTraConfig?) { collector.emit(value?.takeIf { it.isValid() } ?: ObraTraConfig().also { timber().d("Config is invalid") }) } } }

}
