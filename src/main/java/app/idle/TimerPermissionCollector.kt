/*
 * Starts or stops a one-shot idle timer that lives in the manager's shared state whenever timer
 * permission changes. A permitted run waits until a stored deadline, then fires the idle event for
 * the current level.
 */
package app.idle

import com.jalralix.threetiles.game.vm.idle.InGameIdleConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerPermissionCollector(
    private val manager: InGameTimeEventManager,
    private val config: InGameIdleConfig
) {
    suspend operator fun invoke(timerAllowed: Boolean) {
        with(manager) {
            timber.d("Is timer allowed: " + timerAllowed)
            // Cancelling first keeps at most one timer job alive, even when true arrives several
            // times in a row.
            currentConditionsJob?.cancel()
            currentConditionsJob = null

            if (timerAllowed) {
                currentConditionsJob = coroutineScope.launch {
                    // A deadline left by an earlier run is kept, so only the remaining time is waited
                    if (impressionCounter <= 0)
                        impressionCounter = System.currentTimeMillis() + config.eventDelay

                    // The wait never drops below 100 ms. For example, a deadline 50 ms away or
                    // already past still waits 100 ms.
                    val delay = (impressionCounter - System.currentTimeMillis())
                        .coerceAtLeast(100L)
                    timber.d("Start timer ($delay" + "ms)")

                    delay(delay)
                    timber.d("Timeout is over")

                    val level = currentLevel.value ?: return@launch
                    impressionCounter = 0L
                    callIdleEvent(level)
                }
            } else {
                impressionCounter = 0L
            }
        }
    }
}
