/*
 * Exposes from any Context one DataStore of TrackedEvents, kept in the file built by
 * PreferenceStore.createFileName and encoded by OnboardingAnalyticsSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.TrackedEvents

val Context.onboardingAnalyticsDataStore: DataStore<TrackedEvents> by dataStore(
    fileName = PreferenceStore.createFileName("onboarding_analytics"),
    serializer = OnboardingAnalyticsSerializer
)
