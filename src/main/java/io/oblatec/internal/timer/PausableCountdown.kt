/*
 * Counts a duration down on the elapsed-realtime clock, pausing as a boolean flow changes and
 * calling onEnded once at zero. Each distinct pause value cancels the running ticker job and, when
 * unpaused with time left, starts a new one. The ticker sleeps one tick, subtracts the real time
 * elapsed, and stops itself at zero.
 */
package io.oblatec.internal.timer

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PausableCountdown(
    totalMillis: Long,
    private val tickMillis: Long = 1000L,
    private val isPausedFlow: Flow<Boolean>,
    scope: CoroutineScope,
    private val onEnded: () -> Unit = {},
) {
    private var tickerJob: Job? = null

    private val remainingMillis = MutableStateFlow(totalMillis)

    private var lastTickTime = AtomicLong(0)

    private var ended = AtomicBoolean(false)

    private val mutex = Mutex()

    init {
        scope.launch {
            isPausedFlow
                .distinctUntilChanged()
                .collectLatest { isPaused ->
                    mutex.withLock {
                        // processTick holds the same mutex through its delay, so a pause change
                        // waits here until the current tick finishes.
                        launchTickerJob(isPaused)
                    }
                }
        }
    }

    // Marking the countdown ended means later resumes start no ticker and onEnded is never called.
    fun cancel() {
        ended.set(true)
        tickerJob?.cancel()
    }

    fun getRemainingMillis(): Long = remainingMillis.value

    @VisibleForTesting
    internal fun launchTickerJob(isPaused: Boolean) {
        tickerJob?.cancel()

        if (!isPaused && remainingMillis.value > 0 && !ended.get()) {
            // Resetting the baseline keeps time spent paused from being subtracted.
            lastTickTime.set(SystemClock.elapsedRealtime())
            // Started through the package-level launch helper, not in the constructor's scope
            tickerJob =
                launch {
                    while (isActive && remainingMillis.value > 0) {
                        processTick()
                    }
                }
        }
    }

    @VisibleForTesting
    internal suspend fun processTick() {
        mutex.lock()
        try {
            delay(tickMillis)

            val now = SystemClock.elapsedRealtime()
            val previous = lastTickTime.getAndSet(now)
            // Elapsed is measured from the last tick or resume rather than assumed to be
            // tickMillis: with 2500 ms left and ticks landing 1003 ms apart, remaining goes 1497,
            // 494, then clamps to 0.
            val elapsed = now - previous

            remainingMillis.update { current ->
                max(0L, current - elapsed)
            }

            // The ended flag ensures onEnded fires at most once, even if another tick reaches
            // zero.
            if (remainingMillis.value == 0L && !ended.get()) {
                ended.set(true)
                onEnded()
                tickerJob?.cancel()
                tickerJob = null
            }
        } finally {
            mutex.unlock()
        }
    }
}
