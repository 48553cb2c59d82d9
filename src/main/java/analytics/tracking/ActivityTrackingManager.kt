/*
 * Starts activity tracking once it has been turned on. enable sets a shared flag on the SDK
 * executor, and onActivityResumed passes the resumed activity to ActivityTracker only while that
 * flag is set and TrackingRule holds at least one rule. Both methods return early when
 * a_2.isObjectCrashing reports this object, and they pass any escaping Throwable to
 * a_2.handleThrowable.
 */
package analytics.tracking

import android.app.Activity
import androidx.annotation.RestrictTo
import androidx.annotation.UiThread
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import rc.a_2

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ActivityTrackingManager {
    private val tag: String = ActivityTrackingManager::class.java.canonicalName
    var enabled = false

    @JvmStatic
    fun enable() {
        if (a_2.isObjectCrashing(ActivityTrackingManager::class.java)) {
            return
        }
        try {
            try {
                // The flag is written on the executor, so a resume handled just after enable can
                // still see it as false.
                FacebookSdk.getExecutor().execute {
                    enabled = true
                }
            } catch (e: Exception) {
                Utility.logd(tag, e)
            }
        } catch (e: Throwable) {
            a_2.handleThrowable(e, ActivityTrackingManager::class.java)
        }
    }

    @UiThread
    @JvmStatic
    fun onActivityResumed(activity: Activity) {
        if (a_2.isObjectCrashing(ActivityTrackingManager::class.java)) {
            return
        }
        try {
            try {
                if (enabled && TrackingRule.getRules().isNotEmpty()) {
                    ActivityTracker.startTrackingActivity(activity)
                }
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            a_2.handleThrowable(e, ActivityTrackingManager::class.java)
        }
    }
}
