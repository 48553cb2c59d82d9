/*
 * Owns at most one viewability tracker at a time, created through a factory and held in an atomic
 * reference. prepareTracking stops any previous tracker, clears the triggered flag and installs a
 * new tracker whose listener sets the flag before forwarding the event. startSession must follow
 * to start that tracker. Prepare, start and stop run under a shared lock, so a stop cannot
 * interleave with a tracker swap, while pause and resume act on whichever tracker is current.
 */
package io.oblatec.internal.viewability

import android.view.View
import io.oblatec.internal.tracking2.DisplayBannerTrackingData
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * A controller for managing [ViewabilityTracker] lifecycle and tracking state.
 */
internal interface ViewabilityTrackingController {

    fun isTracking(): Boolean
    fun isViewabilityTriggered(): Boolean
    fun prepareTracking(
        view: View,
        listener: ViewabilityTracker.OnViewableListener,
        scope: CoroutineScope,
        trackingData: DisplayBannerTrackingData
    )

    fun startSession()
    fun pauseTracking()
    fun resumeTracking()
    fun stopTracking()

    /**
     * Default implementation of [ViewabilityTrackingController].
     *
     * This controller encapsulates the creation, lifecycle management,
     * and synchronization of a [ViewabilityTracker] instance.
     */
    class DefaultViewabilityTrackingController(
        private val viewabilityTrackerFactory: ViewabilityTrackerFactory,
    ) : ViewabilityTrackingController {
        private val trackerRef = AtomicReference<ViewabilityTracker?>(null)
        private val viewabilityTriggered = AtomicBoolean(false)
        private val lock = Any()

        // getAndSet takes and clears the reference in one step, so two callers cannot both stop
        // the same tracker. It does nothing when no tracker is set.
        private fun stopCurrentTracker() {
            val current = trackerRef.getAndSet(null) ?: return
            current.stop()
        }

        override fun isTracking(): Boolean = trackerRef.get() != null

        override fun isViewabilityTriggered(): Boolean = viewabilityTriggered.get()

        override fun prepareTracking(
            view: View,
            listener: ViewabilityTracker.OnViewableListener,
            scope: CoroutineScope,
            trackingData: DisplayBannerTrackingData
        ) {
            synchronized(lock) {
                stopCurrentTracker()

                // The flag is reset so that it only reflects the session about to be created.
                viewabilityTriggered.set(false)

                val wrappedListener = object : ViewabilityTracker.OnViewableListener {
                    override fun onViewable(trackingData: DisplayBannerTrackingData) {
                        viewabilityTriggered.set(true)
                        listener.onViewable(trackingData)
                    }
                }

                val tracker = viewabilityTrackerFactory.create(
                    view,
                    wrappedListener,
                    scope,
                    trackingData
                )

                trackerRef.set(tracker)
            }
        }

        override fun startSession() {
            synchronized(lock) {
                trackerRef.get()?.start()
            }
        }

        // Pause and resume run without the lock and act on whichever tracker is current. They do
        // nothing before prepareTracking or after stopTracking.
        override fun pauseTracking() {
            trackerRef.get()?.pause()
        }

        override fun resumeTracking() {
            trackerRef.get()?.resume()
        }

        override fun stopTracking() {
            synchronized(lock) {
                stopCurrentTracker()
            }
        }
    }
}
