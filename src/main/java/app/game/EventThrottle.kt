package app.game

import android.os.SystemClock
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Runs an action only if more than [TIMEOUT_BETWEEN_EVENTS_MS] passed since the last allowed one.
 */
@Singleton
class EventThrottle @Inject constructor() {

    /**
     * Starts at 0, so the first call runs once the device has been up for more than 2 s.
     */
    private var lastEventTime = 0L

    fun callEventIfAllowed(action: () -> Unit) {
        val currentEventTime = SystemClock.elapsedRealtime()
        // Strictly greater: if one call ran at 5000 ms, a call at 7000 ms is dropped and one at
        // 7001 ms runs.
        if (currentEventTime - lastEventTime > TIMEOUT_BETWEEN_EVENTS_MS) {
            lastEventTime = currentEventTime
            action.invoke()
        }
    }

    companion object {
        private const val TIMEOUT_BETWEEN_EVENTS_MS = 2000L
    }

}
