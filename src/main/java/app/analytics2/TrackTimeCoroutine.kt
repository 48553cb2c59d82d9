package app.analytics2

import kotlinx.coroutines.delay

/**
 * Special coroutine for tracking one-minute increments of in app time.
 * Each passed minute is tracked, up to 10 minutes in app.
 *
 * It will count only active time, while the coroutine is running.
 */
internal suspend fun DayOneTracker.trackTime() {
    val trackedInAppTimePref = generalPrefs.trackedInAppTime // Preference for storing in app time
    var timeInApp = trackedInAppTimePref.get() // Time in app that user has accumulated

    // Returns before the try, so no session time is stored and no points are sent once the
    // threshold is reached.
    if (timeInApp >= 600_000L) {
        // Return if user has accumulated 10 minutes or more (threshold)
        return
    }

    var startTime = System.currentTimeMillis() // Initializing start time
    var restChecked = false // Indicates if rest of the time of current interval has been checked

    try {
        while (timeInApp < 600_000L) {
            // While total in app time is less than 10 minutes (threshold)

            val rest = if (restChecked) {
                60_000L // If rest has been checked, define rest as one minute
            } else {
                // Aligns the first wait to the next full minute, e.g. 150_000 stored gives a
                // 30_000 wait, reaching 180_000.
                60_000L - timeInApp % 60_000L // Define rest as time that is left until next one minute interval (or rest of time)
            }

            delay(rest) // Wait for the rest of the time

            restChecked = true // Update indicator if rest has been checked

            timeInApp += rest

            eventWithTime(timeInApp) // Signal that user has spent current interval of one minute

            trackedInAppTimePref.set(timeInApp) // Store current total in app time

            // Keeps startTime at the last minute boundary, so the finally block adds only the
            // part-minute not yet stored.
            startTime += rest // Move start time forward by the waited interval
        }
    } finally {
        // Also runs on cancellation, so a partial minute since the last boundary is still stored.
        val previouslyTrackedTime = trackedInAppTimePref.get() // previously tracked time
        val currentSessionTime = System.currentTimeMillis() - startTime // time in app for current session

        val currentTotalTime = (previouslyTrackedTime + currentSessionTime)
            .coerceAtMost(600_000L)

        // Example: timeInApp 180_000 and total 245_000 give 3 and 4 intervals, so
        // eventWithPoints(4) is sent once.
        val intervalsBefore = (timeInApp / 60_000L).toInt()
        val intervalsCurrent = (currentTotalTime / 60_000L).toInt()

        if (intervalsCurrent > intervalsBefore) {
            val delta = intervalsCurrent - intervalsBefore
            repeat(delta) { i ->
                eventWithPoints(intervalsBefore + i + 1)
            }
        }

        trackedInAppTimePref.set(currentTotalTime) // Store total finish time
    }
}
