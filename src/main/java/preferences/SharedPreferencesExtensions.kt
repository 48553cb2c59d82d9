package preferences

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Stores [value] under [key]; the write goes to disk asynchronously.
 */
fun SharedPreferences.putStringPref(key: String, value: String?) {
    edit { putString(key, value) }
}
