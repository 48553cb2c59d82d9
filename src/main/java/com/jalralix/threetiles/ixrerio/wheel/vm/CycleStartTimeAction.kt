/*
 * Stores the given start time under the cycle start key, overwriting any earlier value and leaving
 * other keys unchanged.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.datastore.preferences.core.MutablePreferences

internal class CycleStartTimeAction(
    private val manager: DailyWheelManager,
    private val startTime: Long
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[manager.preferenceKeys.cycleStartTime] = startTime
    }
}
