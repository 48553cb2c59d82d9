/*
 * Counts consecutive defeats on one level per game mode and keeps them in a DataStore of GameStats
 * keyed by gameMode.id. For each mode it stores the last lost level id and a count. getCount
 * reports that count only for the matching level, and increment either raises it or restarts it at
 * 1. A shared Mutex serialises both calls.
 */
package app.ixnodor

import androidx.datastore.core.DataStore
import app.progress.GameStats
import app.progress.copy
import com.jalralix.threetiles.database.entity.GameMode
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class LevelDefeatCounter @Inject constructor(
    private val defeatCounterDataStore: DataStore<GameStats>
) {

    /**
     * The lock is held across the read and the update, so in this instance getCount never
     * interleaves with increment.
     */
    private val mutex = Mutex()

    suspend fun getCount(gameMode: GameMode, levelId: String): Int = mutex.withLock {
        withContext(Dispatchers.Default) {
            val data = defeatCounterDataStore.data.first()
            val lost = data.lostLevelIdByGameModeMap[gameMode.id]
            // A count stored for a different level is stale, so 0 is reported.
            if (lost == levelId) {
                data.defeatCountByGameModeMap[gameMode.id] ?: 0
            } else {
                0
            }
        }
    }

    suspend fun increment(gameMode: GameMode, levelId: String) {
        mutex.withLock {
            withContext(Dispatchers.Default) {
                defeatCounterDataStore.updateData { statsOld ->
                    statsOld.copy {
                        // With stored level "5" at count 2, losing "5" again gives 3, while losing
                        // "6" stores "6" with count 1.
                        if (statsOld.lostLevelIdByGameModeMap[gameMode.id] == levelId) {
                            defeatCountByGameMode.put(
                                gameMode.id, (statsOld.defeatCountByGameModeMap[gameMode.id] ?: 0) + 1
                            )
                        } else {
                            lostLevelIdByGameMode.put(gameMode.id, levelId)
                            defeatCountByGameMode.put(gameMode.id, 1)
                        }
                    }
                }
            }
        }
    }
}
