/*
 * The delegate provides one DataStore of ProgressState, stored under the createFileName name and
 * encoded by SyncDataSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.ProgressState

val Context.syncDataStore: DataStore<ProgressState> by dataStore(fileName = PreferenceStore.createFileName("sfygnhcwstt3agt3et"),
    serializer = SyncDataSerializer)
