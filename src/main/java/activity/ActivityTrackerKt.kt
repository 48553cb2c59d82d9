package activity

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.asFlow

/**
 * Suspends until any activity has been started. The result is always true.
 */
suspend fun ActivityTracker.waitForAnyStarted(): Boolean =
    observeHasStarted().asFlow().filter { hasStarted -> hasStarted }.first()
