/*
 * Exposes one EventBatch DataStore per process on Context, backed by ObraTraDataSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.EventBatch

/**
 * Renaming this file name would leave previously stored data behind in the old file.
 */
val Context.obraTraDataStore: DataStore<EventBatch> by dataStore(
    fileName = PreferenceStore.createFileName("ft25i25fdslbdsersdgubsh4"),
    serializer = ObraTraDataSerializer
)
