/*
 * Runs the analytics tracker's init and logs how long it took under the TIME tag.
 */
package app.initializers

import app.analytics.AnalyticsTracker
import javax.inject.Inject
import kotlin.time.measureTimedValue
import moduleinit.InitializableModule
import timber.log.Timber

class AnalyticsInitializer @Inject constructor(
    val analytics: AnalyticsTracker
) : InitializableModule() {

    override fun initialize() {
        val timedValue = measureTimedValue {
            analytics.init()
        }
        // inWholeMilliseconds truncates, so an init taking 0.9 ms logs 0 ms.
        Timber.tag("TIME").d("AnalyticsInitializer.init: ${timedValue.duration.inWholeMilliseconds} ms")
    }
}
