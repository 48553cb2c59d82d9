/*
 * Keeps per-key integer counters in a DataStore-backed WatchedState and reads, increments and
 * resets them under one shared mutex on the IO dispatcher. Writes rebuild the state through the
 * WatchedRvDsl builder inside updateData, while observeWatchedRvCounters streams map copies
 * without taking the lock.
 */
package app.shop

import androidx.datastore.core.DataStore
import appscope.AppScope
import app.progress.WatchedRvDsl
import app.progress.WatchedState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import moduleinit.InitializableModule

@Singleton
class ShopDataRepository @Inject constructor(
    private val dataStore: DataStore<WatchedState>,
    appScope: AppScope,
) {
    /**
     * Serializes calls through this instance, so a read made after an increment waits for that
     * update to finish.
     */
    private val mutex = Mutex()

    suspend fun getWatchedRvCounter(key: String): Int =
        mutex.withLock {
            withContext(Dispatchers.IO) {
                // A key that was never incremented or was reset reads as 0.
                dataStore.data.first().watchedRvMap[key] ?: 0
            }
        }

    suspend fun incrementWatchedRvCounter(key: String) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                dataStore.updateData { state ->
                    WatchedRvDsl._create(state.toBuilder())
                        .apply {
                            // A missing key counts as 0, so the first increment stores 1.
                            val count = this.watchedRv.getOrDefault(key, 0)
                            this.watchedRv.put(key, count + 1)
                        }
                        ._build()
                }
            }
        }
    }

    fun observeWatchedRvCounters(): Flow<Map<String, Int>> {
        // toMap gives each subscriber a separate map rather than the state's own map.
        return dataStore.data.map { state -> state.watchedRvMap.toMap() }
    }

    suspend fun resetWatchedRvCounter(key: String) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                dataStore.updateData { state ->
                    WatchedRvDsl._create(state.toBuilder())
                        .apply { this.watchedRv.remove(key) }
                        ._build()
                }
            }
        }
    }

    /**
     * Constructing this module requires the repository, so injection builds the singleton when the
     * module is created.
     */
    class ShopDataRepositoryFactory @Inject constructor(
        shopDataRepository: ShopDataRepository,
    ) : InitializableModule()
}
