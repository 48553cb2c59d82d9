/*
 * Helpers for event parameter maps: an empty insertion-ordered map, and a step adding whether the
 * daily wheel is active.
 */
package app.ixnodor

import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

suspend fun MutableMap<String, Any>.addWheelStatusAsEventParams(
    dailyWheelManager: DailyWheelManager
): MutableMap<String, Any> {
    // Suspends until the status flow yields a non-null value, then uses only that first one.
    val status = dailyWheelManager.status.filterNotNull().first()
    this["isDailyWheelActive"] = status.isActive
    return this
}

fun emptyEventParams(): MutableMap<String, Any> {
    return LinkedHashMap()
}
