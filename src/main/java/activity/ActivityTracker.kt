/*
 * Tracks activity lifecycle callbacks app-wide and, separately, for MainActivity instances. Each
 * state is published through a BehaviorSubject, so a late subscriber gets the current value at
 * once. Created and started states come from counters and emit only when a count moves between 0
 * and 1. Resumed state is not counted; it follows the most recent resume or pause callback.
 * Nothing is tracked until init registers the instance, and every subject starts at false.
 */
package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jalralix.threetiles.core.MainActivity
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton
import com.talvotix.sdk.utils.ActivityLifecycleListener
import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.core.Observable

@Singleton
class ActivityTracker @Inject constructor(
) : ActivityLifecycleListener {

    /**
     * Number of activities created and not yet destroyed; startedCount likewise counts started and
     * not yet stopped.
     */
    private var createdCount = 0
    private var startedCount = 0
    /**
     * Follows only the latest MainActivity resume or pause, so it is a flag rather than a count.
     */
    private var resumedOwn = false
    /**
     * True while startedCount is above zero, so hasStarted can be read synchronously without
     * subscribing.
     */
    private var startedFlag = false

    /**
     * These counters cover only MainActivity instances, so with two such instances the own state
     * stays true until both have stopped or been destroyed.
     */
    private var mainStartedCount = 0
    private var mainCreatedCount = 0

    /**
     * The default of false is what subscribers see before the first lifecycle callback arrives.
     */
    private val startedSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val resumedSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val createdSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)

    private val ownResumedSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val ownStartedSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val ownCreatedSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)

    val hasStarted: Boolean get() = startedFlag

    val isResumedOwn: Boolean get() = resumedOwn

    /**
     * Must be called once with the Application; without it no counter moves and every observable
     * stays at false.
     */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * The subject is returned typed as Observable, so callers can subscribe but cannot push
     * values; each new subscriber first receives the current value.
     */
    fun observeHasStarted(onlyOwnActivities: Boolean = false): Observable<Boolean> {
        return if (onlyOwnActivities) ownStartedSubject else startedSubject
    }

    fun observeHasCreated(onlyOwnActivities: Boolean = false): Observable<Boolean> {
        return if (onlyOwnActivities) ownCreatedSubject else createdSubject
    }

    fun observeHasCreatedAsFlow(onlyOwnActivities: Boolean = false): Flow<Boolean> =
        observeHasCreated(onlyOwnActivities).asFlow()

    fun observeIsResumed(onlyOwnActivities: Boolean = false): Observable<Boolean> {
        return if (onlyOwnActivities) ownResumedSubject else resumedSubject
    }

    fun observeIsResumedFlow(onlyOwnActivities: Boolean = false): Flow<Boolean> =
        observeIsResumed(onlyOwnActivities).asFlow()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logActivityEvent(activity, "onCreated")
        // Emits only on the 0 to 1 transition: a second activity takes the count to 2 and emits
        // nothing, so observers see one true for the whole period.
        if (++createdCount == 1) {
            createdSubject.onNext(true)
        }
        // The && short-circuits, so mainCreatedCount changes only for MainActivity.
        if (activity is MainActivity && ++mainCreatedCount == 1) {
            ownCreatedSubject.onNext(true)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        logActivityEvent(activity, "onStarted")
        if (++startedCount == 1) {
            startedFlag = true
            startedSubject.onNext(true)
        }
        if (activity is MainActivity && ++mainStartedCount == 1) {
            ownStartedSubject.onNext(true)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        logActivityEvent(activity, "onResumed")
        // Emits on every resume without counting. Android pauses the outgoing activity before
        // resuming the next one, so switching activities shows false, then true.
        resumedSubject.onNext(true)
        if (activity is MainActivity) {
            resumedOwn = true
            ownResumedSubject.onNext(true)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        logActivityEvent(activity, "onPaused")
        resumedSubject.onNext(false)
        if (activity is MainActivity) {
            resumedOwn = false
            ownResumedSubject.onNext(false)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        logActivityEvent(activity, "onStopped")
        // Decrements before comparing: if two activities are started, stopping one leaves 1 and
        // emits nothing, and stopping the last one emits false.
        if (--startedCount == 0) {
            startedFlag = false
            startedSubject.onNext(false)
        }
        if (activity is MainActivity && --mainStartedCount == 0) {
            ownStartedSubject.onNext(false)
        }
    }



    override fun onActivityDestroyed(activity: Activity) {
        logActivityEvent(activity, "onDestroyed")
        // A count of zero means every created activity has been destroyed.
        if (--createdCount == 0) {
            createdSubject.onNext(false)
        }
        if (activity is MainActivity && --mainCreatedCount == 0) {
            ownCreatedSubject.onNext(false)
        }
    }

    private companion object {
        /**
         * Logs the event name with the activity's qualified class name under a fixed Timber tag.
         */
        private fun logActivityEvent(activity: Activity, event: String) {
            timber.log.Timber.tag("ActivityTracker").d("$event [${activity::class.qualifiedName}]")
        }
    }
}
