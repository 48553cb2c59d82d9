/*
 * Builds a DataStore corruption handler that logs under the given tag and replaces the unreadable
 * preferences file with empty preferences.
 */
package app.prefs

import android.util.Log
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

fun defaultFileCorruptionHandler(
  tag: String
) = ReplaceFileCorruptionHandler<Preferences> {
  Log.d(tag, "Data file for $tag was corrupt, replaced with empty.")
  return@ReplaceFileCorruptionHandler emptyPreferences()
}
