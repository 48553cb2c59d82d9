/*
 * Starts a new cycle by storing the given start time and dropping the spin count, wheel index,
 * config hash and both RV counters.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.datastore.preferences.core.MutablePreferences

internal class ResetCycleAction(
    private val manager: DailyWheelManager,
    private val startTime: Long
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // The previous wheel index is not removed, so it survives the reset.
        preferences[manager.preferenceKeys.cycleStartTime] = startTime
        preferences.remove(manager.preferenceKeys.spinsDone)
        preferences.remove(manager.preferenceKeys.wheelIndex)
        preferences.remove(manager.preferenceKeys.configHash)
        preferences.remove(manager.preferenceKeys.watchedRvCount)
        preferences.remove(manager.preferenceKeys.targetRvCount)
    }
}
