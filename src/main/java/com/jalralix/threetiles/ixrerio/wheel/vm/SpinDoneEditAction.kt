/*
 * Adds one finished spin and clears the watched and target RV counts, so RV progress starts over.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.datastore.preferences.core.MutablePreferences

internal class SpinDoneEditAction(
    private val manager: DailyWheelManager
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        var currentSpins = preferences[manager.preferenceKeys.spinsDone] ?: 0
        // The floor of 1 turns a negative stored count into 1, as well as Int.MAX_VALUE after it
        // wraps to Int.MIN_VALUE.
        preferences[manager.preferenceKeys.spinsDone] = (currentSpins + 1).coerceAtLeast(1)
        preferences.remove(manager.preferenceKeys.watchedRvCount)
        preferences.remove(manager.preferenceKeys.targetRvCount)
    }
}
