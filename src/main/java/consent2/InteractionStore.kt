/*
 * Persists consent interaction state in a private SharedPreferences file that is opened lazily, on
 * the first property access. Each property reads straight from preferences and writes through an
 * asynchronous edit, so the object caches nothing.
 */
package consent2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

private const val PREF_LAST_INTERACTION_TIME = "la"
private const val PREF_REPEAT_ATTEMPTS_COUNT = "rac"
private const val PREF_USER_INTERACTION_RESULT = "cr"

class InteractionStore(private val context: Context) {

    private val preferences = lazy { context.getSharedPreferences("ics", Context.MODE_PRIVATE) }
    private val sharedPrefs: SharedPreferences get() = preferences.value

    /**
     * Reads as 0 until a value has been written.
     */
    var lastUserInteractionTime: Long
        get() = sharedPrefs.getLong(PREF_LAST_INTERACTION_TIME, 0)
        set(value) {
            sharedPrefs.edit {
                putLong(PREF_LAST_INTERACTION_TIME, value)
            }
        }

    var repeatAttemptsCount: Int
        get() = sharedPrefs.getInt(PREF_REPEAT_ATTEMPTS_COUNT, 0)
        set(value) {
            sharedPrefs.edit {
                putInt(PREF_REPEAT_ATTEMPTS_COUNT, value)
            }
        }

    // Stored as the entry's key; -1 means no result
    var userInteractionResult: ConsentInteraction?
        get() {
            val intValue = sharedPrefs.getInt(PREF_USER_INTERACTION_RESULT, -1)
            // A stored key that matches no entry also reads back as null, and if entries share a
            // key, the first declared entry wins.
            return ConsentInteraction.entries.find { it.key == intValue }
        }
        set(value) {
            sharedPrefs.edit {
                putInt(
                    PREF_USER_INTERACTION_RESULT,
                    value?.key ?: -1
                )
            }
        }


}
