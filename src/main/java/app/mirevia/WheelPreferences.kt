/*
 * Declares the DataStore keys for the wheel feature in one app-wide store built on the application
 * context. They cover the current cycle's start time and spins done, the current and previous
 * wheel index, a config hash, and watched and target Rv counts.
 */
package app.mirevia

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.prefs.PreferenceStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WheelPreferences @Inject constructor(
    @ApplicationContext context: Context
) : PreferenceStore(context = context, baseName = "wdhdededld") {
    /**
     * Saved under the key string, not the property name; changing a key string orphans values
     * already stored under it.
     */
    val cycleStartTime: Preferences.Key<Long> = longPreferencesKey("lastCycleStartTime")
    val spinsDone: Preferences.Key<Int> = intPreferencesKey("spinsDone")

    val wheelIndex: Preferences.Key<Int> = intPreferencesKey("wheelIndex")

    val previousWheelIndex: Preferences.Key<Int> = intPreferencesKey("previousWheelIndex")

    val configHash: Preferences.Key<String> = stringPreferencesKey("configHash")
    /**
     * This property name differs from its stored key, so search by the string when tracing saved
     * data.
     */
    val watchedRvCount: Preferences.Key<Int> = intPreferencesKey("rvBalance")
    val targetRvCount: Preferences.Key<Int> = intPreferencesKey("targetRvCount")
}
