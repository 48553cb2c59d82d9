/*
 * Shows a badge for a time-limited event. `applyTleStatus` plays or pauses the Lottie animation
 * from the active flag, loads an asset chosen by event type and restarts a countdown to the event
 * end. While the event is active, a new-levels indicator pulses twice, then repeats every 7
 * seconds. That cycle runs from `startIndicatorAnimation` to the set's end, then to
 * `stopIndicatorAnimation`, then a posted `RepeatIndicationRunnable`, and back to start. Detaching
 * stops the cycle and the countdown.
 */
package com.jalralix.threetiles.game.view.offers

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import animators.AnimatorFactory
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.ViewTleBadgeBinding
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.utils.animation.cancelAnimator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tile.master.connect.matching.game.R
import tlestatus.TimeFormatter
import tlestatus.TleStatusEvent

@AndroidEntryPoint
class TleBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    @Inject
    lateinit var formatter: TimeFormatter

    private val binding: ViewTleBadgeBinding =
        ViewTleBadgeBinding.inflate(LayoutInflater.from(context), this)
    private var timer: CountDownTimer? = null
    private var indicatorAnimator: Animator? = null

    /**
     * Uses the main looper so repeat tasks run on the UI thread.
     */
    private val repeatIndicationHandler = Handler(Looper.getMainLooper())

    init {
        // Lets children draw outside their own bounds when the state-list animator scales them.
        clipChildren = false
        setStateListAnimator(
            AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.lto_badge_scale_animator
            )
        )
    }

    internal fun startIndicatorAnimation() {
        // Only one cycle runs at a time. The field is non-null from start until
        // `stopIndicatorAnimation` clears it.
        if (indicatorAnimator != null) return

        fun buildWaveAnimator(view: TleBadgeView): ValueAnimator {
            val indicator = view.binding.imvNewLevelsIndicator

            return AnimatorFactory.createPulseAnimator(
                indicator,
                1f,
                1.19f,
                0f,
                1.19f,
                1f
            ).apply {
                duration = 500
            }
        }

        val pauseAnimator = AnimatorFactory.createPauseAnimator(100)

        // Two 500 ms waves around a 100 ms pause, 1100 ms in total.
        val animator = AnimatorSet().apply {
            playSequentially(
                buildWaveAnimator(view = this@TleBadgeView),
                pauseAnimator,
                buildWaveAnimator(view = this@TleBadgeView)
            )
            addListener(object : Animator.AnimatorListener {
                private var cancelled = false
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    // Cancelling an Android animator also calls `onAnimationEnd`. The flag stops
                    // an outside stop from scheduling another round.
                    if (cancelled) return
                    // Clears `indicatorAnimator` so the posted runnable passes the guard in
                    // `startIndicatorAnimation`.
                    stopIndicatorAnimation()
                    repeatIndicationHandler.postDelayed(RepeatIndicationRunnable(this@TleBadgeView), 7_000)
                }
                override fun onAnimationCancel(p0: Animator) {
                    cancelled = true
                }
                override fun onAnimationRepeat(p0: Animator) {}
            })
        }
        animator.start()
        indicatorAnimator = animator
    }

    private fun stopIndicatorAnimation() {
        // Also drops a pending repeat, so stopping ends the whole cycle.
        repeatIndicationHandler.removeCallbacksAndMessages(null)

        indicatorAnimator?.cancelAnimator()
        indicatorAnimator = null
    }

    fun applyTleStatus(status: TleStatusEvent) {
        val tleStatus = status.tleStatus ?: return

        if (tleStatus.isActive && !lottie.isAnimating) {
            lottie.playAnimation()
        }

        if (!tleStatus.isActive && lottie.isAnimating) {
            lottie.pauseAnimation()
        }

        val animationFile: String = when (tleStatus.type) {
            TleType.Halloween -> {
                "lottie/halloween/badge_halloween_pumpkin.json"
            }
            TleType.Xmas -> {
                "lottie/christmas/badge_christmas.json"
            }
            else -> ""
        }

        // The tag remembers the loaded asset, so repeated status events with the same type do not
        // reload it.
        if (animationFile != binding.lottie.tag) {
            binding.lottie.setAnimation(animationFile)
            binding.lottie.tag = animationFile
        }

        timer?.cancel()

        // Remaining time is end minus now. An end 90000 ms away gives about 90 one-second ticks.
        val timerUpdateDelay = tleStatus.endTimeMillis - System.currentTimeMillis()
        timer = object : CountDownTimer(timerUpdateDelay, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.timer.text = formatter.format(millisUntilFinished)
            }

            override fun onFinish() {
                // do nothing
            }
        }
        timer?.start()

        // The indicator is shown and pulsing only while the event is active.
        if (tleStatus.isActive) {
            binding.imvNewLevelsIndicator.visibility = View.VISIBLE
            startIndicatorAnimation()
        } else {
            binding.imvNewLevelsIndicator.visibility = View.GONE
            stopIndicatorAnimation()
        }
    }

    val lottie: LottieAnimationView
        get() = binding.lottie

    override fun onDetachedFromWindow() {
        stopIndicatorAnimation()

        timer?.cancel()

        super.onDetachedFromWindow()
    }

    /**
     * Holds the view until the handler runs or removes it. `stopIndicatorAnimation` removes it on
     * detach.
     */
    class RepeatIndicationRunnable(
        private val view: TleBadgeView
    ) : Runnable {
        override fun run() {
            view.startIndicatorAnimation()
        }
    }
}
