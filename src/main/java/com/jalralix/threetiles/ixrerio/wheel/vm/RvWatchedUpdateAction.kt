/*
 * Counts one more watched RV and sets a target count only when no positive target is stored.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.datastore.preferences.core.MutablePreferences

internal class RvWatchedUpdateAction(
    private val manager: DailyWheelManager,
    private val target: Int
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val watchedCount = preferences[manager.preferenceKeys.watchedRvCount] ?: 0
        // A missing or negative count restarts from 0, so a stored -3 becomes 1.
        val nextValue = watchedCount.coerceAtLeast(0) + 1
        preferences[manager.preferenceKeys.watchedRvCount] = nextValue

        val targetCount = preferences[manager.preferenceKeys.targetRvCount] ?: 0
        // A positive stored target is kept, and a target argument of 0 is stored as 1.
        if (targetCount <= 0) {
            preferences[manager.preferenceKeys.targetRvCount] = target.coerceAtLeast(1)
        }
    }
}
