package activity

import i60.filter
import i60.first

/**
 * Suspends until any activity has been created. The result is always true.
 */
suspend fun ActivityTracker.waitForAnyStarted(): Boolean =
    observeHasCreatedAsFlow().filter { hasStarted -> hasStarted }.first()
