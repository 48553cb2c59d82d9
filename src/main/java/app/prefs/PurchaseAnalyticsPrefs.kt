/*
 * Records in a DataStore file which purchase tokens have been tracked, with one boolean key per
 * token. isTracked reads a snapshot and treats an absent key as false, and setTracked writes true
 * through an edit transaction.
 */
package app.prefs

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PurchaseAnalyticsPrefs @Inject constructor(@ApplicationContext context: Context) : PreferenceStore(
  context,
  baseName = "pgusdgrgscghgaseafnaly2ft"
) {

  private fun buildTrackedKey(purchaseToken: String): Preferences.Key<Boolean> {
    return booleanPreferencesKey("tracked_$purchaseToken")
  }

  suspend fun isTracked(purchaseToken: String): Boolean {
    val key = buildTrackedKey(purchaseToken)
    return readData()[key] ?: false
  }

  suspend fun setTracked(purchaseToken: String) {
    // edit suspends until the write is persisted, so a later isTracked call for the same token
    // returns true.
    dataStore.edit { preferences ->
      preferences[buildTrackedKey(purchaseToken)] = true
    }
  }

}
