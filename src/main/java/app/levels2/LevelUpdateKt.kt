/*
 * Runs the action once, on the first notifying level update after this call.
 */
package app.levels2

import android.annotation.SuppressLint

@SuppressLint("CheckResult")
fun GandalfLevelSetter.doWhenLevelUpdated(action: () -> Unit) {
    this.levelUpdated.take(1)
        .subscribe {
            action.invoke()
        }
}
