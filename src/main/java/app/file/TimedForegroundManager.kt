/*
 * Measures how long the app stayed in the background. After init, going to the background stores
 * the current time in prefs, and returning to the foreground emits the elapsed milliseconds on
 * timeInBackground. Nothing is emitted until init is called, and each further call adds another
 * subscription.
 */
package app.file

import android.annotation.SuppressLint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.prefs.GamePrefs
import app.session3.AppForegroundTracker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimedForegroundManager @Inject constructor(
    private val foregroundManager: AppForegroundTracker,
    generalPrefs: GamePrefs,
) {
    /**
     * Main.immediate runs launched emissions at once when already on the main thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    private val backgroundEnterTime = generalPrefs.backgroundEnterTime
    /**
     * With no replay buffer, collectors that are not subscribed at the moment of emission never
     * see that value.
     */
    private val timeInBackgroundSource = MutableSharedFlow<Long>()

    val timeInBackground = timeInBackgroundSource.asSharedFlow()

    @SuppressLint("CheckResult")
    fun init() {
        foregroundManager.observeIsInForegroundChanges().subscribe {
            if (!it) {
                backgroundEnterTime.set(System.currentTimeMillis())
            } else {
                scope.launch {
                    val enteredBackgroundAt = backgroundEnterTime.get()
                    // A stored time of zero or less counts as unset and gives 0. Otherwise,
                    // entering at 1000 and returning at 4500 gives 3500, and a clock that moved
                    // backwards is clamped to 0.
                    val time = if (enteredBackgroundAt > 0L) {
                        (System.currentTimeMillis() - enteredBackgroundAt).coerceAtLeast(0L)
                    } else {
                        0L
                    }
                    timeInBackgroundSource.emit(time)
                }
            }
        }
    }
}
