package app.mirevia

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import app.prefs.PreferenceStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WheelPreferences @Inject constructor(
    context: Context
) : PreferenceStore(context = context, name = "wdhdededld") {
    /**
     * These key strings are the stored names, and renaming one loses its existing values. This
     * property name and its stored name differ.
     */
    val cycleStartTime: Preferences.Key<Long> = PreferencesKeys.longKey("lastCycleStartTime")
    val spinsDone: Preferences.Key<Int> = PreferencesKeys.intKey("spinsDone")

    val wheelIndex: Preferences.Key<Int> = PreferencesKeys.intKey("wheelIndex")

    val previousWheelIndex: Preferences.Key<Int> = PreferencesKeys.intKey("previousWheelIndex")

    val configHash: Preferences.Key<String> = PreferencesKeys.stringKey("configHash")
    /**
     * watchedRvCount is stored under "rvBalance".
     */
    val watchedRvCount: Preferences.Key<Int> = PreferencesKeys.intKey("rvBalance")
    val targetRvCount: Preferences.Key<Int> = PreferencesKeys.intKey("targetRvCount")
}
