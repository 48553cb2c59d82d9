/*
 * Fires endListener once after an interval on the main looper, with pause and resume that keep the
 * time still remaining. lastStartTime and currentInterval are shared between pause and resume to
 * carry that remainder.
 */
package app.qte

import android.os.Handler
import android.os.Looper

class IntervalTimer {

    var isStarted: Boolean = false
        private set

    var isPaused: Boolean = false
        private set

    var initialInterval: Long = 0
        private set
    var currentInterval: Long = 0
        private set
    private var lastStartTime: Long = 0
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Called by TimerEndRunnable only while isStarted; firing does not reset isStarted or
     * isPaused.
     */
    var endListener: () -> Unit = {}

    fun cancel() {
        isStarted = false
        isPaused = false
        handler.removeCallbacksAndMessages(null)
    }

    fun pause() {
        if (isStarted && !isPaused) {
            val now = System.currentTimeMillis()
            // Interval 10000 ms paused 3000 ms after the last start leaves 7000 ms; the floor of 1
            // ms keeps a late pause from giving zero or negative.
            currentInterval = (currentInterval - (now - lastStartTime)).coerceAtLeast(1L)

            handler.removeCallbacksAndMessages(null)
            isPaused = true
        }
    }

    fun resume() {
        if (isStarted && isPaused) {
            isPaused = false

            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(TimerEndRunnable(this), currentInterval)
            // Set after posting so a later pause measures time from this resume, not from the
            // first start.
            lastStartTime = System.currentTimeMillis()
        }
    }

    fun start(interval: Long) {
        // Cancelling first drops any earlier pending end, so restarting never fires the old
        // interval.
        cancel()
        initialInterval = interval
        currentInterval = interval

        isStarted = true
        isPaused = false

        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(TimerEndRunnable(this), currentInterval)
        lastStartTime = System.currentTimeMillis()
    }
}
