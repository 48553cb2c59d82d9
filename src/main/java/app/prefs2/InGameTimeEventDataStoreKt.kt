/*
 * Exposes one GameModeCounters DataStore per process as a Context extension.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.GameModeCounters

/**
 * The dataStore delegate should stay the only DataStore opened on this file name; a second one on
 * the same file fails.
 */
val Context.inGameTimeEventDataStore: DataStore<GameModeCounters> by dataStore(
    fileName = PreferenceStore.createFileName("ifnsghgdfafjmfgjefjtimdheevasf"), serializer = InGameTimeEventDataSerializer
)
