/*
 * Registers actions that run on each later background or foreground transition. The current state
 * is not delivered, and each call adds another subscription.
 */
package app.session3

import android.annotation.SuppressLint

@SuppressLint("CheckResult")
fun AppForegroundTracker.onBackground(action: () -> Unit) {
    observeIsInForegroundChanges()
            .filter { it == false }
            .subscribe { action() }
}

@SuppressLint("CheckResult")
fun AppForegroundTracker.onForeground(action: () -> Unit) {
    observeIsInForegroundChanges()
            .filter { it == true }
            .subscribe { action() }
}
