/*
 * Keeps race sessions in a DataStore of RaceSession messages. read returns one snapshot, and each
 * other method runs dataStore.updateData on the IO dispatcher, rebuilding the stored message with
 * the generated copy builder. The races list and startedRacesCount are the shared state. Each
 * update is applied atomically by DataStore, so overlapping calls do not lose each other's
 * changes. Methods keyed by a race id that is not stored leave the races unchanged.
 */
package app.race

import androidx.datastore.core.DataStore
import app.progress.RaceRecord
import app.progress.RaceSession
import app.progress.copy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import valranor.RaceResult
import valranor.getAsProto

class ValraNorInfoDataSource @Inject constructor(private val dataStore: DataStore<RaceSession>) {
    /**
     * first() takes the current stored value once rather than observing it, so later writes are
     * not seen by the caller.
     */
    suspend fun read() = withContext(Dispatchers.IO) { dataStore.data.first() }

    /**
     * Replaces the whole list, so three stored races and two passed in leave exactly those two.
     */
    suspend fun write(races: List<RaceRecord>, startedRacesCount: Int) = withContext(Dispatchers.IO) {
        dataStore.updateData {
            it.copy {
                this.races.clear()
                this.races += races
                this.startedRacesCount = startedRacesCount
            }
        }
    }

    suspend fun setStartedRacesCount(startedRacesCount: Int) = withContext(Dispatchers.IO) {
        dataStore.updateData {
            it.copy {
                this.startedRacesCount = startedRacesCount
            }
        }
    }

    suspend fun addRace(race: RaceRecord, incrementStartedRacesCount: Boolean) =
        withContext(Dispatchers.IO) {
            dataStore.updateData {
                it.copy {
                    // A race with the same id is replaced and the new one goes to the end
                    val oldRaces = this.races.filterNot { oldRace -> oldRace.id == race.id }
                    // Clearing and re-adding is what moves the replaced race to the end: [a, b, c]
                    // with a new b becomes [a, c, b].
                    this.races.clear()
                    this.races += oldRaces
                    this.races += race
                    if (incrementStartedRacesCount)
                        // The count rises only when asked, even if the race replaced one with the
                        // same id.
                        this.startedRacesCount = this.startedRacesCount + 1
                }
            }
        }


    suspend fun updateOfficialLevels(
        raceId: String,
        userLevels: Int,
        enemyLevels: Map<String, Int>
    ) =
        withContext(Dispatchers.IO) {
            dataStore.updateData {
                it.copy {
                    // Only the first race with this id is changed; indexOfFirst gives -1 when none
                    // matches, and the update is skipped.
                    val index = this.races.indexOfFirst { it.id == raceId }
                    if (index >= 0) {
                        races[index] = races[index].copy {
                            officialLevels = userLevels

                            for (enemyIndex in 0 until enemies.size) {
                                enemies[enemyIndex] = enemies[enemyIndex].copy {
                                    // Enemies with no entry in the map keep their current value:
                                    // with {"x" to 3}, an enemy named "y" at 5 stays at 5.
                                    officialLevels = enemyLevels[name] ?: officialLevels
                                }
                            }
                        }
                    }
                }
            }
        }

    suspend fun incrementFinishedLevels(raceIds: List<String>) = withContext(Dispatchers.IO) {
        dataStore.updateData {
            it.copy {
                val newRaces = races.map { oldRace ->
                    if (oldRace.id in raceIds) {
                        oldRace.copy {
                            finishedLevels += 1
                        }
                    } else {
                        oldRace
                    }
                }

                races.clear()
                races += newRaces
            }
        }
    }

    suspend fun setRaceResult(raceId: String, raceResult: RaceResult?, actualEndTime: Long) =
        withContext(Dispatchers.IO) {
            dataStore.updateData {
                it.copy {
                    val index = races.indexOfFirst { it.id == raceId }
                    if (index >= 0) {
                        races[index] = races[index].copy {
                            // Stores getAsProto's conversion of the nullable result, together with
                            // the end time, on the first race with this id.
                            this.raceResult = raceResult.getAsProto()
                            this.actualEndTime = actualEndTime
                        }
                    }
                }
            }
        }

    suspend fun markAsSeen(raceId: String, levelsCount: Int, enemyLevelsCount: Map<String, Int>) =
        withContext(Dispatchers.IO) {
            dataStore.updateData {
                it.copy {
                    val index = races.indexOfFirst { it.id == raceId }
                    if (index >= 0) {
                        races[index] = races[index].copy {
                            seenLevels = levelsCount
                            for (enemyIndex in 0 until enemies.size) {
                                enemies[enemyIndex] = enemies[enemyIndex].copy {
                                    // Same fallback as for official levels: unnamed enemies keep
                                    // their seenLevels.
                                    seenLevels = enemyLevelsCount[name] ?: seenLevels
                                }
                            }
                        }
                    }
                }
            }
        }


    suspend fun deleteRace(raceId: String) = withContext(Dispatchers.IO) {
        dataStore.updateData {
            it.copy {
                // Removes every race with this id, not just the first.
                val newRaces = races.filter { it.id != raceId }

                races.clear()
                races += newRaces
            }
        }

    }
    /**
     * Empties the list but leaves startedRacesCount at its stored value.
     */
    suspend fun deleteAllRaces() = withContext(Dispatchers.IO) {
        dataStore.updateData {
            it.copy {
                races.clear()

            }
        }

    }

}
