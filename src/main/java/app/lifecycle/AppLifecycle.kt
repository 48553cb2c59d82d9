/*
 * Creates the app-wide foreground and session trackers once per process. The AtomicBoolean makes
 * repeat init calls return early, and reading either property before init throws.
 */
package app.lifecycle

import android.app.Application
import app.session3.ActivitySessionTracker
import app.session3.AppForegroundTracker
import java.util.concurrent.atomic.AtomicBoolean

object AppLifecycle {
    lateinit var sessionTracker: ActivitySessionTracker
    lateinit var foregroundManager: AppForegroundTracker
    private val initialized = AtomicBoolean(false)

    fun init(app: Application) {
        if (initialized.getAndSet(true)) return
        foregroundManager = AppForegroundTracker(app)
        sessionTracker = ActivitySessionTracker(app)
    }
}
