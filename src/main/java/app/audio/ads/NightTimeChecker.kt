package app.audio.ads

import app.timesync.TimeRange
import app.timesync.contains
import java.util.Calendar
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * Tells whether the current time lies outside [nightRange].
 */
class NightTimeChecker(private val nightRange: TimeRange) {

    /**
     * Emits `true` while the current time is outside the night range, re-checking after the
     * range's next check delay, but at least every [NIGHt_CHECK_PERIOD_MILLIS].
     */
    fun toFlow(): Flow<Boolean> {
        return flow {
            while (currentCoroutineContext().isActive) {
                // A new Calendar on each pass reads the current local time, not the time the flow
                // started.
                val calendar = Calendar.getInstance()
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)

                val checked = nightRange.contains(hour, minute)
                // True means outside the night range, which is when ads may play.
                emit(!checked.contains)
                // Caps the wait at one hour, so a reported 5-hour delay still re-checks after 1
                // hour.
                delay(checked.nextCheckDelay.coerceAtMost(NIGHt_CHECK_PERIOD_MILLIS))
            }
        }
    }

    private companion object {
        private const val NIGHt_CHECK_PERIOD_MILLIS = 3600000L // 1 hour
    }
}
