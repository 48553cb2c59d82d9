/*
 * Exposes one RaceSession DataStore per process on Context, backed by ValraNorDataSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.RaceSession

/**
 * Only one DataStore should be opened on this file name within the process.
 */
val Context.valraNorDataStore: DataStore<RaceSession> by dataStore(
    fileName = PreferenceStore.createFileName("tfisglg3segsr4acsgsge"),
    serializer = ValraNorDataSerializer
)
