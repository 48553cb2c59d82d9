/*
 * Persists one EventBatch proto through DataStore: a list of BattleRecord entries plus a count of
 * started events. Every mutation runs on the IO dispatcher inside updateData, which applies its
 * transform to the current stored value and writes the result, so concurrent calls are applied one
 * after another instead of overwriting each other. Records are matched by their id, and read
 * returns only the first snapshot the data flow emits.
 */
package obratra.data

import androidx.datastore.core.DataStore
import app.progress.BattleRecord
import app.progress.EventBatch
import app.progress.copy
import app.obratra.ObraTraResult
import app.obratra.getAsProto
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ObraTraInfoDataSource @Inject constructor(
    private val dataStore: DataStore<EventBatch>,
) {

    suspend fun read(): EventBatch = withContext(Dispatchers.IO) { dataStore.data.first() }

    /**
     * Replaces the whole event list and the counter rather than merging them with what is stored.
     */
    suspend fun write(events: List<BattleRecord>, startedEventsCounter: Int) =
        withContext(Dispatchers.IO) {
            dataStore.updateData {
                it.copy {
                    this.events.clear()
                    this.events.addAll(events)
                    this.startedEventsCount = startedEventsCounter
                }
            }
        }

    suspend fun addEvent(event: BattleRecord, incrementStartedEventsCount: Boolean) =
        withContext(Dispatchers.IO) {
            dataStore.updateData {
                it.copy {
                    // An existing record with the same id is dropped and the new one appended, so
                    // it moves to the end: stored [a, b, c] plus a new b gives [a, c, b].
                    val mutableEvents = events.filter { it.id != event.id }
                    events.clear()
                    events += mutableEvents
                    events += event
                    if (incrementStartedEventsCount) {
                        startedEventsCount += 1
                    }
                }
            }
        }

    suspend fun deleteEvent(eventId: String) = withContext(Dispatchers.IO) {
        dataStore.updateData {
            it.copy {
                val mutableEvents = events.filter { it.id != eventId }
                events.clear()
                events += mutableEvents
            }
        }
    }

    /**
     * Only the list is cleared; startedEventsCount keeps its value.
     */
    suspend fun deleteAllEvents() = withContext(Dispatchers.IO) {
        dataStore.updateData {
            it.copy {
                events.clear()
            }
        }
    }

    suspend fun addCollectedTiles(ids: List<String>, tiles: Int) = withContext(Dispatchers.IO) {
        dataStore.updateData {
            it.copy {
                // Each record whose id appears in ids gets tiles added once, even if that id is
                // listed twice; ids with no record are ignored.
                events.map {
                    if (it.id in ids) {
                        it.copy {
                            collectedTiles += tiles
                        }
                    } else {
                        it
                    }
                }.let {
                    events.clear()
                    events += it
                }
            }
        }
    }

    suspend fun setEventResult(eventId: String, result: ObraTraResult) =
        withContext(Dispatchers.IO) {
            dataStore.updateData {
                it.copy {
                    // Only the first record with this id is changed; if none matches, the batch is
                    // written back unchanged.
                    events.indexOfFirst { it.id == eventId }.takeIf { it >= 0 }?.also { index ->
                        events[index] = events[index].copy {
                            this.result = result.getAsProto()
                        }
                    }
                }
            }
        }

    suspend fun updateOfficialTiles(
        eventId: String,
        userCollectedTiles: Int,
        enemyCollectedTiles: Map<String, Int>
    ) =
        withContext(Dispatchers.IO) {
            dataStore.updateData {
                it.copy {
                    events.indexOfFirst { it.id == eventId }.takeIf { it >= 0 }?.also { index ->
                        events[index] = events[index].copy {
                            officialTiles = userCollectedTiles
                            // Enemies are matched by name, and an enemy whose name is missing from
                            // the map keeps its previous officialTiles.
                            enemies.indices.forEach {
                                enemies[it] = enemies[it].copy {
                                    officialTiles = enemyCollectedTiles[name] ?: officialTiles
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Overwrites the counter directly, unlike the optional increment in addEvent.
     */
    suspend fun setStartedEventsCount(value: Int) =
        withContext(Dispatchers.IO) {
            dataStore.updateData {
                it.copy {
                    startedEventsCount = value
                }
            }
        }

}
