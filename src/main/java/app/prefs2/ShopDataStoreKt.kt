/*
 * A single DataStore per delegate holds WatchedState in the file named by createFileName, encoded
 * through ShopDataProtoSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.WatchedState

val Context.shopDataStore: DataStore<WatchedState> by dataStore(fileName = PreferenceStore.createFileName("ghk1shdjo3djpjd4a7t9dga354"),
    serializer = ShopDataProtoSerializer)
