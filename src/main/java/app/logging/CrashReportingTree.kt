package app.logging

import android.util.Log
import app.analytics.CrashReporter
import timber.log.Timber

/**
 * The log tree of non-dev builds: info lines and above go to the crash reporter's log, and errors
 * with a cause are posted to it. Verbose and debug lines are dropped.
 */
class CrashReportingTree(private val crashReporter: CrashReporter) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return
        crashReporter.log(message)
        if (priority == Log.ERROR && t != null) {
            crashReporter.postException(t)
        }
    }
}
