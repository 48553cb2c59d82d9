package io.oblatec.internal.displaybanner

import android.app.Activity
import androidx.annotation.GuardedBy
import java.lang.ref.WeakReference

/**
 * ActivityHolder is a blueprint for classes that are effectively responsible for
 * the lifecycle of holding the activity. It provides methods to set and clear the activity,
 * as well as retrieve the currently held activity.
 */
public interface ActivityHolder {
    /**
     * Sets the activity to be held by the activity holder.
     *
     * @param activity The activity to be set.
     */
    public fun setActivity(activity: Activity)

    /**
     * Clears the currently held activity from the activity holder.
     */
    public fun clearActivity()

    /**
     * Gets the currently held activity from the activity holder.
     *
     * @return The currently held activity, or null if no activity is held.
     */
    public val activity: Activity?

    /**
     * WeakActivityHolder is an implementation of [ActivityHolder] that
     * holds the activity through a weak reference to prevent memory leaks.
     */
    public class WeakActivityHolder : ActivityHolder {
        // Every read and write of activityRef goes through this instance's monitor, so set, clear
        // and get stay consistent across threads.
        @GuardedBy("this")
        private var activityRef: WeakReference<Activity>? = null

        @Synchronized
        override fun setActivity(activity: Activity) {
            activityRef = WeakReference(activity)
        }

        @Synchronized
        override fun clearActivity() {
            activityRef?.clear()
            activityRef = null
        }

        // Can return null even without clearActivity, once the activity has been garbage
        // collected.
        @get:Synchronized
        override val activity: Activity?
            get() = activityRef?.get()
    }
}
