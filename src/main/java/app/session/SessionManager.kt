/*
 * Tracks the session id and the open and last-activity timestamps, persisting each through
 * SessionPreferences. onForeground clears both times, stores the new open time and starts a timer
 * whose ActivityUpdater stamps the current time as last activity. onBackground stops the timer and
 * zeroes both timestamps. onSessionEvent also refreshes last activity.
 */
package app.session

import android.content.Context
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

internal class SessionManager(private val appContext: Context) {
    /**
     * Lazy, so the preferences are not created until a property is first read or written.
     */
    private val sessionStore: SessionPreferences by lazy { SessionPreferences(appContext) }
    private var subscription: Disposable? = null

    var sessionId: String?
        get() = sessionStore.sessionId
        set(value) {
            sessionStore.sessionId = value
        }

    var sessionOpenTimestamp: Long
        get() = sessionStore.sessionOpenTimeMillis
        set(value) {
            sessionStore.sessionOpenTimeMillis = value
        }

    var sessionLastActivityTimestamp: Long
        get() = sessionStore.sessionLastTimeMillis
        set(value) {
            sessionStore.sessionLastTimeMillis = value
        }

    fun onForeground(openTimestamp: Long) {
        sessionOpenTimestamp = 0L
        sessionLastActivityTimestamp = 0L
        sessionOpenTimestamp = openTimestamp

        // Disposing first stops repeated onForeground calls from running two timers at once.
        subscription?.dispose()
        // The first tick arrives after 1 second, then one every 30 seconds.
        subscription =
            Observable
                .interval(1, 30, TimeUnit.SECONDS)
                .subscribeBy(onNext = ActivityUpdater(this))
    }

    fun onBackground() {
        subscription?.dispose()
        sessionOpenTimestamp = 0L
        sessionLastActivityTimestamp = 0L
    }

    fun onSessionStarted(newSessionId: String) {
        sessionId = newSessionId
    }

    fun onSessionEvent() {
        sessionLastActivityTimestamp = System.currentTimeMillis()
    }
}
