/*
 * Creates ViewabilityTracker instances from a view, listener, scope and tracking data. The default
 * implementation returns a BaseViewabilityTracker with its default visibility calculator,
 * obstruction checker, 0.5 visible ratio and 1000 ms threshold.
 */
package io.oblatec.internal.viewability

import android.view.View
import io.oblatec.internal.tracking2.DisplayBannerTrackingData
import kotlinx.coroutines.CoroutineScope

internal interface ViewabilityTrackerFactory {
    fun create(
        view: View,
        listener: ViewabilityTracker.OnViewableListener,
        scope: CoroutineScope,
        trackingData: DisplayBannerTrackingData
    ): ViewabilityTracker

    class DefaultViewabilityTrackerFactory : ViewabilityTrackerFactory {
        override fun create(
            view: View,
            listener: ViewabilityTracker.OnViewableListener,
            scope: CoroutineScope,
            trackingData: DisplayBannerTrackingData
        ): ViewabilityTracker {
            return ViewabilityTracker.BaseViewabilityTracker(view, listener, scope, trackingData)
        }
    }
}
