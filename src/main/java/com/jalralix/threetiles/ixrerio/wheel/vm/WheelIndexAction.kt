/*
 * Stores the IntRef's wheel index as both the current and the previous index, together with the
 * config hash.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

internal class WheelIndexAction(
    private val manager: DailyWheelManager,
    private val wheelIndexState: Ref.IntRef,
    private val config: DailyWheelManager.WheelConfig
) {
    /**
     * The IntRef is read when the edit runs, so its value must be set before then.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[manager.preferenceKeys.wheelIndex] = wheelIndexState.element
        preferences[manager.preferenceKeys.previousWheelIndex] = wheelIndexState.element
        preferences[manager.preferenceKeys.configHash] = config.hash
        // The spin count and RV progress are cleared, so the new wheel starts from zero.
        preferences.remove(manager.preferenceKeys.spinsDone)
        preferences.remove(manager.preferenceKeys.watchedRvCount)
        preferences.remove(manager.preferenceKeys.targetRvCount)
    }
}
