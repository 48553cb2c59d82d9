/*
 * Exposes one AccountInfo DataStore per process on Context, backed by LoginDataSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.AccountInfo

/**
 * The fixed name passes through createFileName like every other store here.
 */
val Context.loginDataStore: DataStore<AccountInfo> by dataStore(
    fileName = PreferenceStore.createFileName("onboarding2"),
    serializer = LoginDataSerializer
)
