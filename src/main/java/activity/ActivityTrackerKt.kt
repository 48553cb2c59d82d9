package activity

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Suspends until any activity has been created. The result is always true.
 */
suspend fun ActivityTracker.waitForAnyStarted(): Boolean =
    observeHasCreatedAsFlow().filter { hasStarted -> hasStarted }.first()
