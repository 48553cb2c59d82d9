/*
 * Posted by IntervalTimer; runs endListener only if the timer is still started, so a run after
 * cancel does nothing.
 */
package app.qte

class TimerEndRunnable(private val timer: IntervalTimer) : Runnable {
    override fun run() {
        if (timer.isStarted) timer.endListener.invoke()
    }
}
