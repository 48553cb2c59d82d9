/*
 * Drives a Lottie chest view from two state flows. The play, stop, pause and resume calls only
 * flip flags, and a coroutine started by init watches them and calls playOnce. init must run with
 * the view and the host lifecycle before play has a visible effect, and calling it again cancels
 * the earlier loop.
 */
package com.jalralix.threetiles.main.view.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import androidx.lifecycle.repeatOnLifecycle

/**
 * Plays the meta chest's animation over and over, with a pause between plays, while it is asked
 * to play, not paused, and the screen is resumed.
 */
class ChestAnimationController {

    private var chest: LottieAnimationView? = null
    private var job: Job? = null

    private val isPlaying = MutableStateFlow(false)
    private val isPaused = MutableStateFlow(false)

    fun init(chest: LottieAnimationView, lifecycle: Lifecycle, scope: LifecycleCoroutineScope) {
        this.chest = chest
        job?.cancel()
        job = scope.launch {
            // The collector is cancelled whenever the lifecycle drops below RESUMED and restarted
            // on return, so no plays happen off screen.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The captured playing value never changes inside the loop, so stop ends it by
                // collectLatest cancelling the block at its next delay.
                isPlaying.collectLatest { playing ->
                    while (playing) {
                        // A pause skips plays but keeps the 4,000 ms cadence, so after resume the
                        // next play comes at the next tick; play itself plays at once.
                        if (!isPaused.value) playOnce()
                        delay(REPEAT_DELAY_MS)
                    }
                }
            }
        }
    }

    fun play() {
        isPlaying.value = true
    }

    fun stop() {
        isPlaying.value = false
    }

    fun pause() {
        isPaused.value = true
    }

    fun resume() {
        isPaused.value = false
    }

    fun playOnce() {
        chest?.playAnimation()
    }

    companion object {
        private const val REPEAT_DELAY_MS = 4_000L
    }
}
