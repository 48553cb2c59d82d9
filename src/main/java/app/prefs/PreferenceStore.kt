/*
 * Gives subclasses a Preferences DataStore whose file name is the base name with a fixed prefix,
 * plus a one-shot read of the current snapshot.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

abstract class PreferenceStore(
  val context: Context, baseName: String,
  corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = defaultFileCorruptionHandler(baseName)
) {

  /**
   * The delegate is declared per instance, so each subclass instance gets its own DataStore for
   * its file name; createFileName("x") gives "tiles3_x".
   */
  private val Context._dataStore by preferencesDataStore(
    name = createFileName(baseName),
    corruptionHandler = corruptionHandler
  )

  val dataStore: DataStore<Preferences> = context._dataStore

  /**
   * Suspends until the DataStore emits its first value, then returns that snapshot.
   */
  suspend fun readData(): Preferences {
    return dataStore.data.first()
  }

  companion object {
    fun createFileName(baseName: String): String {
      return "tiles3_$baseName"
    }
  }

}
