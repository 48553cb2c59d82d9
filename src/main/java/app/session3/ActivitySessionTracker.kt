/*
 * Emits a session-start signal on the first resume and whenever the app returns from a background
 * stay longer than the interval. The stop callback stamps the time when the last started activity
 * stops, and the resume callback measures that gap and then clears it. holdActiveSession lets one
 * trip to background go unstamped.
 */
package app.session3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

class ActivitySessionTracker(app: Application) : Application.ActivityLifecycleCallbacks {

    private var startedActivityCount: Int = 0
    /**
     * Zero means no background time is pending, and the resume callback then treats the gap as
     * zero length.
     */
    private var backgroundedAtMillis: Long = 0L
    private var resumedActivityRef: WeakReference<Activity>? = null
    private val sessionStartSubject = PublishSubject.create<Unit>()

    /**
     * Every activity start resets this to false, so it must be set after the last start to spare
     * the next backgrounding.
     */
    var holdActiveSession: Boolean = false
    private var isFirstResume: Boolean = true
    private var intervalMillis: Long = 2000L

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    val resumedActivity: Activity?
        get() = resumedActivityRef?.get()

    fun observeSessionStart(): Observable<Unit> = sessionStartSubject

    fun setInterval(millis: Long) {
        intervalMillis = millis
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) {
        resumedActivityRef = null
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivityRef = WeakReference(activity)

        // A new session starts on the first resume or after the app stayed in background longer than the interval
        val interval = if (backgroundedAtMillis == 0L) 0L else System.currentTimeMillis() - backgroundedAtMillis
        // With the default of 2000, returning 3000 ms after the stop emits a session start, while
        // returning after 1500 ms does not.
        if (isFirstResume || interval > intervalMillis) {
            sessionStartSubject.onNext(Unit)
        }
        isFirstResume = false
        backgroundedAtMillis = 0L
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount += 1
        holdActiveSession = false
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount -= 1

        val justLeftForeground = startedActivityCount == 0
        // Configuration changes are not counted as going to background.
        if (justLeftForeground && !activity.isChangingConfigurations) {
            if (!holdActiveSession) {
                backgroundedAtMillis = System.currentTimeMillis()
            } else {
                holdActiveSession = false
            }
        }
    }
}
