/*
 * Shows an animated hint hand over a suggested tile during the first onboarding lesson, once the
 * player has been idle long enough. `init` stores the view model, lifecycle and binding and hooks
 * resume, pause and destroy. On resume, `start` combines the onboarding state with the allowed
 * flag; each time the result turns true a countdown starts, and when it expires the hand is placed
 * over the tile the view model picks. Clicks restart the countdown, or hide a visible hand and
 * restart it. Pause cancels both jobs and hides the hand at once, and destroy drops the references
 * so later calls return early.
 */
package com.jalralix.threetiles.game.view.onboarding

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.game.vm.GameViewModel
import com.jalralix.threetiles.main.view.tools.onboarding.addHandView
import com.jalralix.threetiles.main.view.tools.onboarding.alignHand
import com.jalralix.threetiles.utils.view.playAnimation
import com.jalralix.threetiles.utils.view.stopAnimation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger
import app.onboarding.OnboardingStep
import tile.master.connect.matching.game.R
import javax.inject.Inject

class AutoHand @Inject constructor() {

    /**
     * Lesson number of the first onboarding step; `start` does nothing once the current lesson is
     * past it.
     */
    private val firstLesson = OnboardingStep.Lesson1Step1TapFirstTile.lesson

    /**
     * Set by `init` and cleared on destroy; every method that needs one of these returns early
     * when it is null.
     */
    private var viewModel: GameViewModel? = null
    private var lifecycle: Lifecycle? = null
    private var binding: FragmentGameBinding? = null

    /**
     * Held as a `StateFlow` with initial value false, so `combine` in `start` gets a value
     * immediately.
     */
    private var isAllowed: StateFlow<Boolean>? = null

    private var handView: ImageView? = null
    private var startJob: Job? = null
    private var timerJob: Job? = null
    /**
     * Set by `click` and read by the timer loop on its next tick, which then restarts the count
     * from zero.
     */
    private var resetTimer = false
    /**
     * Last value from the combined flow in `start`: the hand is permitted, not necessarily on
     * screen.
     */
    private var isHandVisible = false

    // Shows the hand once no click has reset the countdown for targetDelay.
    fun startTimer() {
        log("startTimer")
        // Cancels any earlier countdown so only one runs at a time.
        timerJob?.cancel()
        val lifecycle = lifecycle ?: return
        resetTimer = false
        lateinit var job: Job
        job = lifecycle.coroutineScope.launch {
            val delayStep = (500).toLong()
            // Ticks every 500 ms, so with no clicks the hand shows after 4 ticks, about 2 s. A
            // click at 1.2 s resets the count at the 1.5 s tick, and the hand shows at 3.5 s.
            val targetDelay = (2 * 1000).toLong()
            var totalDelay = 0L
            while (true) {
                delay(delayStep)
                if (resetTimer) {
                    resetTimer = false
                    totalDelay = 0
                } else {
                    totalDelay += delayStep
                }
                if (totalDelay >= targetDelay) {
                    showHand()
                    // The loop ends after one showing; a new countdown comes only from `click` or
                    // from `start`'s collector.
                    break
                }
            }
        }
        timerJob = job
    }

    private fun showHand() {
        log("showHand")
        val binding = binding ?: return
        val lifecycle = lifecycle ?: return
        val viewModel = viewModel ?: return
        // With no suggested tile, or no item or tile view at that position, nothing is shown.
        val position = viewModel.chooseTileForSuggestion() ?: return
        var handView = handView
        val fieldView = binding.gameView
        val fieldViewItem = fieldView.fieldItems[position] ?: return
        val tileView = fieldViewItem.tileView ?: return
        // The hand view is created once on first use and reused afterwards.
        if (handView == null) {
            handView = addHandView(binding.root, R.id.autoHand)
            this.handView = handView
        }
        handView.alignHand(tileView, 0.5f, 0.5f)
        showWithAlpha(listOf(handView), lifecycle) { this.handView?.playAnimation() }
    }

    fun click() {
        val handView = handView
        // A click on a visible hand fades it out and restarts the countdown. Otherwise, while the
        // hand is permitted, the click only resets the running countdown.
        if (handView?.visibility == View.VISIBLE) {
            hideHand(true)
            startTimer()
        } else {
            if (isHandVisible) {
                resetTimer = true
            }
        }
    }

    fun hideHand(animated: Boolean) {
        log("hideHand")
        val lifecycle = lifecycle ?: return
        val handView = handView ?: return
        // An already hidden hand is left alone, so its animation is not stopped again.
        if (handView.visibility != View.VISIBLE) return
        handView.stopAnimation()
        if (animated) {
            hideWithAlpha(listOf(handView), lifecycle) { handView.visibility = View.GONE }
        } else {
            handView.visibility = View.GONE
        }
    }

    fun start() {
        log("start")
        val lifecycle = lifecycle ?: return

        startJob?.cancel()

        // A missing state counts as lesson 0, which passes the check.
        val lessonNumber = viewModel?.onboardingState?.value?.step?.lesson ?: 0
        if (lessonNumber <= firstLesson) {
            startJob = lifecycle.coroutineScope.launch {
                val viewModel = viewModel ?: return@launch
                val onboardingStateFlow = viewModel.onboardingState ?: return@launch
                val isAllowedFlow = isAllowed ?: return@launch
                // Waits for the first non-null state and checks the lesson again, because the
                // value read above may have been null.
                val onboardingState = onboardingStateFlow.filterNotNull().first()
                if (onboardingState.step.lesson > firstLesson) return@launch
                combine(onboardingStateFlow.filterNotNull(), isAllowedFlow) { state, isAllowed ->
                    isAllowed && state.step.isHandSupported()
                }.distinctUntilChanged().collect {
                    isHandVisible = it
                    if (isHandVisible) {
                        startTimer()
                    } else {
                        stopTimer()
                        hideHand(true)
                    }
                }
            }
        }
    }

    /**
     * Unlike `stopTimer`, this also cancels the collector, clears `isHandVisible` and hides the
     * hand without animation.
     */
    private fun stop() {
        log("stop")
        startJob?.cancel()
        startJob = null
        isHandVisible = false
        log("stopTimer")
        timerJob?.cancel()
        timerJob = null
        hideHand(false)
    }

    private fun stopTimer() {
        log("stopTimer")
        timerJob?.cancel()
        timerJob = null
    }

    // The hand is offered for the onboarding steps at ordinals 1 to 3.
    private fun OnboardingStep.isHandSupported() = when (ordinal) {
        1, 2, 3 -> true
        else -> false
    }

    fun init(
        isAllowed: Flow<Boolean>,
        viewModel: GameViewModel,
        lifecycle: Lifecycle,
        binding: FragmentGameBinding
    ) {
        // Collection starts at once and runs for as long as the lifecycle's scope lives.
        this.isAllowed = isAllowed.stateIn(lifecycle.coroutineScope, SharingStarted.Eagerly, false)
        this.viewModel = viewModel
        this.lifecycle = lifecycle
        this.binding = binding
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@AutoHand.isAllowed = null
                this@AutoHand.viewModel = null
                this@AutoHand.lifecycle = null
                this@AutoHand.binding = null
            }
        })
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onResume(owner: LifecycleOwner) {
                start()
            }
        })
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onPause(owner: LifecycleOwner) {
                stop()
            }
        })
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            start()
        }
    }

    private fun log(message: String) {
        Logger.tag("AutoHand").d(message)
    }
}
