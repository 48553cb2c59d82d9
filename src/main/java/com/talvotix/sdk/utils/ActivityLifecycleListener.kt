/*
 * Gives the seven Application.ActivityLifecycleCallbacks methods declared here empty bodies, so an
 * object registered with Application sees every event and does nothing for any event it does not
 * override.
 */
package com.talvotix.sdk.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

// No-op defaults so implementations only override the callbacks they need
interface ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * The empty body adds nothing to outState, so no extra state is saved for the activity.
     */
    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityResumed(activity: Activity) {}
}
