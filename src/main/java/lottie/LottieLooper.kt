/*
 * Replays a Lottie animation forever on the main dispatcher, with an optional first delay and a
 * pause between runs, until stopped or the scope is cancelled.
 */
package lottie

import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LottieLooper(
    private val view: LottieAnimationView,
    private val scope: CoroutineScope,
) {
    private var job: Job? = null

    fun play(
        initialDelay: Long,
        interval: Long,
    ) {
        // Cancels any earlier loop so two loops never drive the same view.
        stop()

        // Each playAnimation then runs once, and the loop supplies repeats.
        view.repeatCount = 0
        job = scope.launch(Dispatchers.Main.immediate) {
            if (initialDelay > 0) {
                delay(initialDelay)
            }

            while (true) {
                view.playAnimation()
                // With a duration of 1000 ms and an interval of 500 ms, a run starts every 1500
                // ms.
                delay(view.duration + interval)
            }
        }
    }

    fun stop() {
        job?.cancel()
    }
}
