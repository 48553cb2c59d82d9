/*
 * Stores integer counters keyed by event and counter name in their own preferences file; get, set
 * and reset all build the key through buildKey, which subclasses may override.
 */
package com.talvotix.sdk.core.storage

import android.content.Context
import androidx.core.content.edit

open class CounterStorage(
    context: Context,
    fileName: String = "counter.prefs",
) : PrefsStorage(context, fileName) {

    /**
     * A counter that was never set reads as 0.
     */
    fun getCounter(event: String, counter: String): Int =
        prefs.getInt(buildKey(event, counter), 0)

    fun setCounter(event: String, counter: String, value: Int) {
        prefs.edit {
            putInt(buildKey(event, counter), value)
        }
    }

    open fun buildKey(event: String, counter: String): String {
        return StringBuilder(event).append(".").append(counter).toString()
    }

    fun reset(event: String, counter: String) {
        prefs.edit {
            remove(buildKey(event, counter))
        }
    }

    fun resetAll(counter: String) {
        prefs.edit {
            // Matches the counter text anywhere in the key, so counter "open" also removes keys
            // such as "app.opened".
            prefs.all.forEach { (key, _) ->
                if (counter in key)
                    remove(key)
            }
        }
    }

    companion object
}
