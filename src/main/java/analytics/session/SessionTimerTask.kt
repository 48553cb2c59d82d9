/*
 * Runs one step of the app's session bookkeeping against the shared SessionTracker state; the mode
 * picks which step. Start-or-resume makes sure a session exists, stamps its last event time, and,
 * when no activities are counted, schedules a complete-mode copy of itself after the session
 * timeout, keeping the future under the tracker lock. It then logs time spent and saves the
 * session to disk. Complete mode ends the session only if the activity count is still zero or
 * below when it runs, and it always clears the stored future.
 */
package analytics.session

import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import java.util.concurrent.TimeUnit

class SessionTimerTask(
    private val timestampMillis: Long,
    private val activityName: String,
    private val mode: Int,
) : Runnable {

    override fun run() {
        // Any mode other than MODE_START_OR_RESUME ends the session, so an unknown value behaves
        // like MODE_COMPLETE.
        when (mode) {
            MODE_START_OR_RESUME -> startOrResumeSession()
            else -> endCurrentSession()
        }
    }

    private fun startOrResumeSession() {
        val tsMillis = timestampMillis
        val name = activityName
        // A session is created lazily here, with a null second argument, so the timestamp update
        // below always has something to write to.
        if (SessionTracker.currentSessionInfo == null) {
            SessionTracker.currentSessionInfo = SessionInfo(tsMillis, null)
        }
        SessionTracker.currentSessionInfo?.apply {
            sessionLastEventTime = tsMillis
        }
        if (SessionTracker.numCurrentActivities.get() <= 0) {
            // ends the session unless an activity comes back before the timeout
            val task = SessionTimerTask(tsMillis, name, MODE_COMPLETE)
            synchronized(SessionTracker.lock) {
                // The timeout comes from the fetched app settings, or from SessionDefaults when no
                // settings are cached, and is counted in whole seconds.
                SessionTracker.currentFuture =
                    SessionTracker.scheduledExecutor.schedule(
                        task,
                        (FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
                            ?.sessionTimeoutInSeconds
                            ?: SessionDefaults.getDefaultAppEventsSessionTimeoutInSeconds()).toLong() /* seconds */,
                        TimeUnit.SECONDS,
                    )
            }
        }

        val previousEventTimeMillis = SessionTracker.previousEventTimeMillis
        // Time spent is whole seconds since the previous event, truncated: 10000 ms before and
        // 13500 ms now give 3. It is 0 when no previous time is stored.
        ActivityEvents.logActivityTimeSpentEvent(
            name,
            (if (previousEventTimeMillis > 0) (tsMillis - previousEventTimeMillis) / 1000L
            else 0L),
        )
        SessionTracker.currentSessionInfo?.writeSessionToDisk()
    }

    private fun endCurrentSession() {
        val tsMillis = timestampMillis
        if (SessionTracker.currentSessionInfo == null) {
            SessionTracker.currentSessionInfo = SessionInfo(tsMillis, null)
        }
        // The count is checked again when the task runs. If an activity resumed after scheduling,
        // the session is kept, but the future is still cleared.
        if (SessionTracker.numCurrentActivities.get() <= 0) {
            SessionLogger.logDeactivateApp(activityName, SessionTracker.currentSessionInfo, SessionTracker.sourceApplication)
            SessionInfo.clearSavedSessionFromDisk()
            SessionTracker.currentSessionInfo = null
        }
        synchronized(SessionTracker.lock) { SessionTracker.currentFuture = null }
    }

    companion object {
        const val MODE_START_OR_RESUME = 0
        const val MODE_COMPLETE = 1
    }
}
