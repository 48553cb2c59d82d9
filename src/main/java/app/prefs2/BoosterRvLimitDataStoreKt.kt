/*
 * Declares one DataStore of RvWatchProgress per process, reachable from any Context and parsed by
 * BoosterRvLimitProtoSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.progress.RvWatchProgress

val Context.boosterRvLimitDataStore: DataStore<RvWatchProgress> by
dataStore(
    fileName = "boosterRvLimitDataStore",
    serializer = BoosterRvLimitProtoSerializer
)
