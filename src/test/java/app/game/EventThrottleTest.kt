/*
 * Pins how EventThrottle spaces calls: after a run, a call exactly 2000 ms later is dropped and
 * one at 2001 ms runs, so the gap must exceed two seconds.
 */
package app.game

import android.app.Application
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventThrottleTest {
    @Test
    fun dropsEventsUntilMoreThanTwoSecondsPassed() {
        val throttle = EventThrottle()
        var runs = 0
        // Sets elapsed realtime to exactly 5000 ms, whatever it starts at, so the steps below
        // count from a known time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000 - SystemClock.elapsedRealtime()))
        throttle.callEventIfAllowed { runs++ }
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000))
        throttle.callEventIfAllowed { runs++ }
        assertEquals(1, runs)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        throttle.callEventIfAllowed { runs++ }
        assertEquals(2, runs)
    }
}
