/*
 * Declares typed DataStore preference keys for a store named "completetlelevelstracker": a boolean
 * feature-support flag and an int count of completed levels. Callers read and write the values
 * through PreferenceStore.
 */
package app.analytics2

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import app.prefs.PreferenceStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TleLevelsTrackerPrefs @Inject constructor(@ApplicationContext context: Context) :
    PreferenceStore(context, "completetlelevelstracker") {

    /**
     * Each call builds a new key object, but DataStore keys compare by name, so every call
     * addresses the same stored value.
     */
    fun isFeatureSupported(): Preferences.Key<Boolean> = booleanPreferencesKey("isfeaturesupported")
    fun getCompleteTleLevelsCount(): Preferences.Key<Int> = intPreferencesKey("completetlelevelscount")

}
