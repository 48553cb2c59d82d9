/*
 * Runs the action on every session start. The inner call resolves to the tracker's member
 * function, since members win over extensions, so it does not recurse.
 */
package app.file

import android.annotation.SuppressLint
import app.rx.toRxV3
import app.session3.ActivitySessionTracker

@SuppressLint("CheckResult")
inline fun ActivitySessionTracker.observeSessionStart(crossinline action: () -> Unit) {
    observeSessionStart()
        .toRxV3()
        .subscribe {
            action()
        }
}
