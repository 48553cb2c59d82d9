/*
 * Measures how long a view stays viewable without a break, then calls the listener once. Viewable
 * means at least requiredRatio of the view's area is visible and the obstruction detector reports
 * no obstruction. start launches a single polling coroutine on the SDK main dispatcher that checks
 * once a second. pause and resume only flip a flag the loop reads, and stop cancels the job and
 * clears all state. A shared lock serialises start and stop so only one job is tracked.
 */
package io.oblatec.internal.viewability

import android.os.SystemClock
import android.view.View
import io.oblatec.internal.tracking2.DisplayBannerTrackingData
import io.oblatec.sdk.OblatecSDK
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal interface ViewabilityTracker {
    fun start()

    fun stop()

    fun pause()

    fun resume()

    fun interface OnViewableListener {
        fun onViewable(trackingData: DisplayBannerTrackingData)
    }

    /**
     * With the defaults, the view needs half its area visible for one second. The obstruction
     * checker is given 1 - requiredRatio, which is 0.5 here.
     */
    class BaseViewabilityTracker(
        private val view: View,
        private val listener: OnViewableListener,
        private val coroutineScope: CoroutineScope,
        private val trackingData: DisplayBannerTrackingData,
        private val visibilityCalculator: VisibilityCalculator = VisibilityCalculator.DefaultVisibilityCalculator(),
        private val requiredRatio: Float = 0.5f,
        private val requiredMillis: Long = 1000L,
        private val obstructionDetector: ObstructionDetector = ViewObstructionChecker(1 - requiredRatio)
    ) : ViewabilityTracker {

        private val currentJob = AtomicReference<Job?>(null)
        private val paused = AtomicBoolean(false)
        private val visibleMillis = AtomicLong(0L)
        private val lock = Any()

        private fun isViewable(): Boolean =
            visibilityCalculator.visibleRatio(view) >= requiredRatio &&
                !obstructionDetector.isObstructed(view)

        override fun pause() {
            paused.set(true)
        }

        override fun resume() {
            paused.set(false)
        }

        override fun start() {
            synchronized(lock) {
                // A running job makes start a no-op, so repeated calls never create a second loop.
                if (currentJob.get() != null) return

                val job = coroutineScope.launch(OblatecSDK.OBLATEC_MAIN_THREAD_DISPATCHER) {
                    // visibleMillis is 0 initially and after stop, so every fresh start counts
                    // from zero.
                    var accumulated = visibleMillis.get()
                    var lastTimestamp = SystemClock.elapsedRealtime()

                    while (isActive) {
                        delay(1000L)

                        if (paused.get()) {
                            // Moving the timestamp forward while paused keeps paused time out of
                            // the next viewable interval.
                            lastTimestamp = SystemClock.elapsedRealtime()
                            continue
                        }

                        val now = SystemClock.elapsedRealtime()
                        if (isViewable()) {
                            accumulated += now - lastTimestamp
                        } else {
                            // Any unviewable tick resets the count, so viewable time must be
                            // continuous. For example, with requiredMillis 2000, ticks that are
                            // viewable, hidden, then viewable give about 1000, 0, then 1000.
                            accumulated = 0L
                        }
                        visibleMillis.set(accumulated)
                        lastTimestamp = now

                        if (accumulated >= requiredMillis) {
                            listener.onViewable(trackingData)
                            // stop cancels this coroutine and resets the state, and break leaves
                            // at once, so the listener fires only once per start.
                            stop()
                            break
                        }
                    }
                }

                currentJob.set(job)
            }
        }

        override fun stop() = synchronized(lock) {
            currentJob.get()?.cancel()
            currentJob.set(null)
            paused.set(false)
            visibleMillis.set(0L)
        }

        companion object
    }
}
