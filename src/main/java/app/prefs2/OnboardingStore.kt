/*
 * Exposes from any Context one DataStore of StepConfig, kept in the onboarding file from
 * PreferenceStore.createFileName and encoded by OnboardingDataSerializer.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.StepConfig

val Context.onboardingDataStore: DataStore<StepConfig> by dataStore(
    fileName = PreferenceStore.createFileName("onboarding"),
    serializer = OnboardingDataSerializer
)
