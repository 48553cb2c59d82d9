/*
 * Combines two streams into one pending foreground event. An activity-created signal marks a cold
 * start, and each background-time emission builds an event with that flag, then clears the flag.
 * Callers poll getAndReset, which hands out each event at most once. Both collectors run on the
 * main-immediate dispatcher, and a newer emission replaces any event that was not yet taken.
 */
package com.jalralix.threetiles.deeplink.resumption

import activity.ActivityTracker
import app.file.TimedForegroundManager as BackgroundTimeTracker
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx3.asFlow

@Singleton
class EnterForegroundEventHolder @Inject constructor(
    timedForegroundManager: BackgroundTimeTracker,
    activityTracker: ActivityTracker
) {

    data class EnterForegroundEvent(
        val isColdStart: Boolean,
        val timeInBackground: Long
    )

    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    private var pendingEvent: EnterForegroundEvent? = null

    /**
     * A cold start is reported only if the created signal arrives before the next background-time
     * emission, which consumes it.
     */
    private var coldStartPending = false

    init {
        activityTracker.observeHasCreated()
            .asFlow()
            .onEach {
                coldStartPending = true
            }
            .launchIn(scope)

        timedForegroundManager.timeInBackground
            .onEach { timeInBackground ->
                pendingEvent = EnterForegroundEvent(
                    coldStartPending,
                    timeInBackground
                )
                coldStartPending = false
            }
            .launchIn(scope)
    }

    fun getAndReset(): EnterForegroundEvent? {
        // Returns null when nothing was recorded since the last call, so one event is never
        // returned twice.
        return pendingEvent?.also {
            pendingEvent = null
        }
    }
}
