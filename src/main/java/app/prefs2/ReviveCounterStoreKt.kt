/*
 * The dataStore delegate keeps one DataStore for this file, which createFileName names and
 * ReviveCounterProtoSerializer encodes.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.ReviveStatus

val Context.reviveCounterProtoStore: DataStore<ReviveStatus> by dataStore(fileName = PreferenceStore.createFileName("fgevfiaavadeProto"),
    serializer = ReviveCounterProtoSerializer)
