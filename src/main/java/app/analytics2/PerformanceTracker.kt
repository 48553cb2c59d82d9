/*
 * Sends the device specification and performance class to analytics a single time, guarded by a
 * stored flag, from a coroutine in the app scope. The nested provider lets module initialisation
 * construct the tracker.
 */
package app.analytics2

import analytics.events.trackDeviceSpecification
import app.analytics.AnalyticsTracker
import app.file.DevicePerformance
import app.prefs.GamePrefs
import appscope.AppScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import moduleinit.InitializableModule

class PerformanceTracker @Inject constructor(
    private val generalPrefs: GamePrefs,
    scope: AppScope,
    private val analytics: AnalyticsTracker,
    private val performance: DevicePerformance
) {

    init {
        scope.launch {
            if (!generalPrefs.isDeviceSpecsTracked().get()) {
                // The flag is set before the event is sent, so if tracking throws, later starts
                // will not retry it.
                generalPrefs.isDeviceSpecsTracked().set(true)
                analytics.trackDeviceSpecification(
                    performance.deviceSpecification,
                    performance.performanceClass
                )
            }
        }
    }

    class PerformanceTrackerProvider @Inject constructor(
        performanceTracker: PerformanceTracker
    ) : InitializableModule()
}
