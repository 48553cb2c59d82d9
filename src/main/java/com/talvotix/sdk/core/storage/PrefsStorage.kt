/*
 * Base class giving each storage a SharedPreferences file named with the "sdk." prefix. On
 * construction it first moves any file left under the legacy prefix into place, then opens prefs,
 * which subclasses read and write directly.
 */
package com.talvotix.sdk.core.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.io.File

abstract class PrefsStorage(val context: Context, prefsName: String) {
    val sharedPrefsName = "sdk.${prefsName}"
    var prefs: SharedPreferences

    init {
        // Move a preferences file left under the legacy name to the current one
        val legacyPrefsFile = getPreferencesFile("gandalf.${prefsName}")
        if (legacyPrefsFile?.exists() == true) {
            val currentPrefFile = getPreferencesFile()
            if (currentPrefFile != null) {
                // This runs before getSharedPreferences opens the file, so the moved contents are
                // what get loaded.
                legacyPrefsFile.renameTo(currentPrefFile)
            }
        }
        prefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
    }

    fun reloadPrefs() {
        // Replaces prefs with a handle opened in multi-process mode under the same name.
        prefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_MULTI_PROCESS)
    }

    /**
     * Builds the path under the parent of filesDir; returns null when filesDir has no parent.
     */
    fun getPreferencesFile(fileName: String? = null): File? =
        context.filesDir.parent?.plus("/shared_prefs/${fileName ?: sharedPrefsName}.xml")?.let(
            ::File
        )

    fun reset() {
        prefs.edit {
            clear()
        }
    }

    companion object
}
