/*
 * Exposes a Context-bound DataStore of TimeCheckState, named through
 * PreferenceStore.createFileName, with its bytes handled by TrustedTimeSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.TimeCheckState

val Context.trustedTimeDataStore: DataStore<TimeCheckState> by
dataStore(fileName = PreferenceStore.createFileName("gtw5ru27sft5e4d2t5i3e5mge"),
    serializer = TrustedTimeSerializer)
