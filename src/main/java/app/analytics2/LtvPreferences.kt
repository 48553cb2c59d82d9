/*
 * Declares the DataStore keys for one app-wide preference store that keeps the running lifetime
 * value and the last subscription check time.
 */
package app.analytics2

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import app.prefs.PreferenceStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LtvPreferences @Inject constructor(@ApplicationContext context: Context) : PreferenceStore(context, "ltvltvltv") {
    /**
     * Running sum of every amount passed to LtvTracker.updateLtvAndTrack; absent until the first
     * add, and read as 0 then.
     */
    val ltv: Preferences.Key<Double> = doublePreferencesKey("ltv")
    /**
     * Epoch milliseconds written once by LtvTracker on first start, or 0 when consent was not
     * granted.
     */
    val lastSubscriptionCheckTime: Preferences.Key<Long> = longPreferencesKey("lastSubscriptionCheckTime")
}
