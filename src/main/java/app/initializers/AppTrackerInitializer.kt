/*
 * Passes the Application to the activity tracker's init when this module is initialized.
 */
package app.initializers

import activity.ActivityTracker
import android.app.Application
import javax.inject.Inject
import moduleinit.InitializableModule

class AppTrackerInitializer @Inject constructor(
    private val app: Application,
    private val activityTracker: ActivityTracker
) : InitializableModule() {

    override fun initialize() {
        activityTracker.init(app)
    }
}
