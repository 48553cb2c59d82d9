/*
 * Tracks how many revives were used per game mode, tied to the level they happened on, in a
 * persisted ReviveStatus store. onRevive raises the count while the stored level matches and
 * otherwise restarts it at 1; onStartNewLevel clears both entries for the mode; getReviveUses
 * reports the count only for the stored level. Writes are launched without waiting, so an
 * immediate read may still see the previous value.
 */
package app.revive

import androidx.datastore.core.DataStore
import appscope.AppScope
import com.jalralix.threetiles.database.entity.GameMode
import app.progress.ReviveStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class ReviveUseTracker @Inject constructor(
    private val appScope: AppScope,
    private val dataStore: DataStore<ReviveStatus>,
) {

    /**
     * Held around every write, so only one update from this class runs at a time.
     */
    private val mutex = Mutex()

    suspend fun getReviveUses(levelId: String, gameMode: GameMode): Int {
        val reviveStatus = dataStore.data.first()
        // Example: stored level "a" with count 2 gives 2 for "a" and 0 for "b".
        return if (reviveStatus.reviveLevelIdByGameModeMap[gameMode.id] == levelId) {
            reviveStatus.reviveCountByGameModeMap[gameMode.id] ?: 0
        } else {
            0
        }
    }

    fun onRevive(levelId: String, gameMode: GameMode) {
        appScope.launch(Dispatchers.IO) {
            mutex.withLock {
                dataStore.updateData { reviveStatus ->
                    if (reviveStatus.reviveLevelIdByGameModeMap[gameMode.id] == levelId) {
                        reviveStatus.toBuilder()
                            .putReviveCountByGameMode(gameMode.id, (reviveStatus.reviveCountByGameModeMap[gameMode.id] ?: 0) + 1)
                            .build()
                    } else {
                        // Reached for a different level or when no level is stored; the level is
                        // replaced and the count restarts at 1.
                        reviveStatus.toBuilder()
                            .putReviveCountByGameMode(gameMode.id, 1)
                            .putReviveLevelIdByGameMode(gameMode.id, levelId)
                            .build()
                    }
                }
            }
        }
    }

    fun onStartNewLevel(gameMode: GameMode) {
        appScope.launch(Dispatchers.IO) {
            mutex.withLock {
                dataStore.updateData { reviveStatus ->
                    reviveStatus.toBuilder()
                        .removeReviveLevelIdByGameMode(gameMode.id)
                        .removeReviveCountByGameMode(gameMode.id)
                        .build()
                }
            }
        }
    }
}
