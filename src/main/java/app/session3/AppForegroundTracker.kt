/*
 * Counts started activities to tell when the app moves between foreground and background. It keeps
 * the current state and pushes each transition to subscribers. Only the step from zero to one
 * started activity, or from one to zero, changes the state.
 */
package app.session3

import android.app.Activity
import android.app.Application
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.talvotix.sdk.utils.ActivityLifecycleListener
import timber.log.Timber

class AppForegroundTracker(app: Application) : ActivityLifecycleListener {

    private var startedActivityCount: Int = 0
    private var inForeground: Boolean = false
    private val foregroundSubject = PublishSubject.create<Boolean>()

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    val isInForeground: Boolean
        get() = inForeground

    /**
     * Emits the current state first, then only values that differ from the previous one.
     */
    @Deprecated("Use observeIsInForegroundChanges()", ReplaceWith("observeIsInForegroundChanges()"))
    fun observeIsInForeground(): Observable<Boolean> =
        observeIsInForegroundChanges().startWith(inForeground)
            .distinctUntilChanged()

    /**
     * There is no replay, so subscribers see only transitions that happen after they subscribe.
     */
    fun observeIsInForegroundChanges(): Observable<Boolean> = foregroundSubject

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount += 1

        val justEnteredForeground = startedActivityCount == 1
        if (justEnteredForeground) {
            Timber.d("App is on foreground")
            inForeground = true
            foregroundSubject.onNext(true)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount -= 1

        val justLeftForeground = startedActivityCount == 0
        if (justLeftForeground) {
            Timber.d("App is on background")
            inForeground = false
            foregroundSubject.onNext(false)
        }
    }
}
