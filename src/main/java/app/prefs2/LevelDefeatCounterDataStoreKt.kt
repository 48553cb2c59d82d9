/*
 * Exposes a Context-bound DataStore of GameStats, stored under a name built by
 * PreferenceStore.createFileName and read through LevelDefeatCounterProtoSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.GameStats

val Context.levelDefeatCounterProtoStore: DataStore<GameStats> by
dataStore(fileName =PreferenceStore.createFileName("LevelDefeatCounterProto"),
    serializer =LevelDefeatCounterProtoSerializer )
