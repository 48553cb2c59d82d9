/*
 * Exposes a Context-bound DataStore of ThemeCompletedEventSupport, kept in a file named through
 * PreferenceStore.createFileName and read by AnalyticsDataSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.ThemeCompletedEventSupport

val Context.analyticsDataStore: DataStore<ThemeCompletedEventSupport> by
dataStore(fileName = PreferenceStore.createFileName("g3eafnfaflyftficfsdagtfa"),
    serializer = AnalyticsDataSerializer)
