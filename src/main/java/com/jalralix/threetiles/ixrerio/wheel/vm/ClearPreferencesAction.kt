/*
 * Empties the given mutable preferences by removing every stored entry.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearPreferencesAction {
    suspend operator fun invoke(preferences: MutablePreferences) = preferences.clear()
}
