package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jalralix.threetiles.core.MainActivity
import i60.i_2
import javax.inject.Inject
import javax.inject.Singleton
import com.talvotix.sdk.utils.ActivityLifecycleListener
import kotlinx.coroutines.rx3.asFlow
import q30.b0_2

/**
 * Counts all activities, and MainActivity separately, to publish app-wide created, started and
 * resumed state. Counters are plain ints, changed only from lifecycle callbacks, which Android
 * delivers on the main thread.
 */
@Singleton
class ActivityTracker @Inject constructor(
) : ActivityLifecycleListener {

    private var createdCount = 0
    private var startedCount = 0
    private var resumedOwn = false
    private var startedFlag = false

    private var mainStartedCount = 0
    private var mainCreatedCount = 0

    /**
     * Each subject starts at false and gets true or false only on the transitions handled below.
     */
    private val startedSubject = u40.a_2.createDefault(false)
    private val resumedSubject = u40.a_2.createDefault(false)
    private val createdSubject = u40.a_2.createDefault(false)

    private val ownResumedSubject = u40.a_2.createDefault(false)
    private val ownStartedSubject = u40.a_2.createDefault(false)
    private val ownCreatedSubject = u40.a_2.createDefault(false)

    val hasStarted: Boolean get() = startedFlag

    val isResumedOwn: Boolean get() = resumedOwn

    /**
     * Nothing is tracked until this registers the callbacks. Activities created earlier are never
     * counted.
     */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun observeHasStarted(onlyOwnActivities: Boolean = false): b0_2<Boolean> {
        return if (onlyOwnActivities) ownStartedSubject else startedSubject
    }

    fun observeHasCreated(onlyOwnActivities: Boolean = false): b0_2<Boolean> {
        return if (onlyOwnActivities) ownCreatedSubject else createdSubject
    }

    fun observeHasCreatedAsFlow(onlyOwnActivities: Boolean = false): i_2<Boolean> =
        observeHasCreated(onlyOwnActivities).asFlow()

    fun observeIsResumed(onlyOwnActivities: Boolean = false): b0_2<Boolean> {
        return if (onlyOwnActivities) ownResumedSubject else resumedSubject
    }

    fun observeIsResumedFlow(onlyOwnActivities: Boolean = false): i_2<Boolean> =
        observeIsResumed(onlyOwnActivities).asFlow()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logActivityEvent(activity, "onCreated")
        // Only the first created activity emits true. A second one just raises the count to 2.
        if (++createdCount == 1) {
            createdSubject.onNext(true)
        }
        // && short-circuits, so mainCreatedCount only moves for MainActivity.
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
        // Resume is not counted. Each resume emits true and each pause emits false, so switching
        // activities emits false then true.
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
        // False is sent only when the last started activity stops. With 2 started, one stop leaves
        // 1 and emits nothing.
        if (--startedCount == 0) {
            startedSubject.onNext(false)
        }
        if (activity is MainActivity && --mainStartedCount == 0) {
            startedFlag = false
            ownStartedSubject.onNext(false)
        }
    }



    override fun onActivityDestroyed(activity: Activity) {
        logActivityEvent(activity, "onDestroyed")
        // Mirrors onActivityCreated: false only when the created count returns to 0.
        if (--createdCount == 0) {
            createdSubject.onNext(false)
        }
        if (activity is MainActivity && --mainCreatedCount == 0) {
            ownCreatedSubject.onNext(false)
        }
    }

    private companion object {
        private fun logActivityEvent(activity: Activity, event: String) {
            o70.a_2.tag("ActivityTracker").d("$event [${activity::class.qualifiedName}]")
        }
    }
}
