/*
 * Persists the session id and two millisecond timestamps under fixed keys in a PrefsStorage named
 * "session.prefs". When a key is unset, the getters return null for the id and 0 for the times.
 * The value 0 matches what SessionManager writes to clear the times.
 */
package app.session

import android.content.Context
import preferences.putStringPref
import com.talvotix.sdk.core.storage.PrefsStorage

internal class SessionPreferences(context: Context) : PrefsStorage(context, "session.prefs") {
    companion object {
        private const val SESSION_ID = "session_id"
        private const val SESSION_LAST_TIME = "session_last_time"
        private const val SESSION_OPEN_TIME = "session_open_time"
    }

    var sessionId: String?
        get() = prefs.getString(SESSION_ID, null)
        set(value) {
            prefs.putStringPref(SESSION_ID, value)
        }

    var sessionLastTimeMillis: Long
        get() = prefs.getLong(SESSION_LAST_TIME, 0)
        set(value) {
            // Each timestamp setter writes only its own key through a fresh editor and finishes
            // with apply().
            val editor = prefs.edit()
            editor.putLong(SESSION_LAST_TIME, value)
            editor.apply()
        }

    var sessionOpenTimeMillis: Long
        get() = prefs.getLong(SESSION_OPEN_TIME, 0)
        set(value) {
            val editor = prefs.edit()
            editor.putLong(SESSION_OPEN_TIME, value)
            editor.apply()
        }
}
