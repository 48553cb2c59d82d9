package lifecycle

import app.file.observeSessionStart
import app.lifecycle.AppLifecycle

/**
 * Runs [action] on every later session start.
 */
fun AppLifecycle.onSessionStart(action: () -> Unit) {
    sessionTracker.observeSessionStart { action() }
}
