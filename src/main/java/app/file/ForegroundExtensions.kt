/*
 * These helpers run the action on each change to background or to foreground respectively. The
 * returned subscription is discarded, so it can never be disposed.
 */
package app.file

import android.annotation.SuppressLint
import app.session3.AppForegroundTracker

@SuppressLint("CheckResult")
inline fun AppForegroundTracker.doOnBackground(crossinline action: () -> Unit) {
    this.observeIsInForegroundChanges()
        .filter { !it }
        .subscribe { action() }
}

@SuppressLint("CheckResult")
inline fun AppForegroundTracker.doOnForeground(crossinline action: () -> Unit) {
    this.observeIsInForegroundChanges()
        .filter { it }
        .subscribe { action() }
}
