package prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * One level value kept in a preferences store under [valueKey]; [value] is the one last saved.
 */
class LevelPrefsStore {

    var value: String? = null
        private set

    fun onValueSaved(preferences: MutablePreferences, value: String) {
        this.value = value
    }

    companion object {
        val valueKey = stringPreferencesKey("value")
    }
}
