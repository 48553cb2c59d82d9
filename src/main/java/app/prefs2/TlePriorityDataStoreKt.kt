/*
 * Exposes a Context-bound DataStore of TleAttemptMessage, named through
 * PreferenceStore.createFileName; this top-level delegate keeps one instance per process.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.TleAttemptMessage

val Context.tlePriorityDataStore: DataStore<TleAttemptMessage> by
dataStore(
    fileName = PreferenceStore.createFileName("tle_priority"),
    serializer = TlePrioritySerializer
)
