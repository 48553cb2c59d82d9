/*
 * Runs a countdown that calls tickAction about once a second with the milliseconds left, either at
 * once or after a delay posted on the main looper. Every entry point first cancels the running
 * countdown and clears pending posts, so at most one countdown or delayed start is live at a time.
 */
package app.badge2

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils

class TickTimer {

    private var timer: CountDownTimer? = null
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * stop() runs first, so an earlier delayed start that is still pending never fires and only
     * this call's start can follow.
     */
    fun scheduleDelayedTimer(delay: Long, time: Long, tickAction: (time: Long) -> Unit) {
        stop()
        handler.postDelayed({ start(time, tickAction) }, delay)
    }

    fun start(time: Long, tickAction: (time: Long) -> Unit) {
        timer?.cancel()
        // Clears a pending delayed start so it cannot restart the countdown after this direct
        // start.
        handler.removeCallbacksAndMessages(null)

        timer = TickCountDownTimer(time, tickAction).start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Ticks every second; onFinish does nothing, so the caller hears nothing beyond the last
     * onTick.
     */
    private class TickCountDownTimer(
        time: Long,
        private val tickAction: (time: Long) -> Unit
    ) : CountDownTimer(time, DateUtils.SECOND_IN_MILLIS) {

        override fun onTick(millisUntilFinished: Long) {
            tickAction.invoke(millisUntilFinished)
        }

        override fun onFinish() = Unit
    }
}
