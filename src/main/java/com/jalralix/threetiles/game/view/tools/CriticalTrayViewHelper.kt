/*
 * Animates the game screen's critical tray overlay in and out whenever the tray-critical state
 * changes, fading the overlay's alpha and blending the tray background between normal and critical
 * colors over 300 ms. setup collects the flow while the lifecycle is started. Each accepted value
 * cancels the previous animation, builds a new pair of animators from the current on-screen state
 * and records the new state. trayCritical and runningAnimator are shared between that collector
 * and two lifecycle observers, which cancel the animation on stop and reset everything on destroy.
 */
package com.jalralix.threetiles.game.view.tools

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class CriticalTrayViewHelper @Inject constructor(val context: Context) {

    /**
     * Last state an animation was started for; the flow filter compares against it, so an initial
     * false emission starts nothing.
     */
    private var trayCritical: Boolean = false
    private var runningAnimator: Animator? = null

    private val normalColor by lazy {
        context.getColor(tile.master.connect.matching.game.R.color.critical_normal_tray)
    }
    private val criticalColor by lazy {
        context.getColor(tile.master.connect.matching.game.R.color.critical_critical_tray)
    }

    fun setup(
        binding: FragmentGameBinding,
        lifecycle: Lifecycle,
        isTrayCriticalFlow: StateFlow<Boolean>
    ) {
        isTrayCriticalFlow.filter { // Protection from doubled value assignation
            it != trayCritical
        }.onEach { critical ->

            runningAnimator?.cancelWithoutNotification()

            // Red backgrounds are assigned lazily, on the first accepted change and only while
            // criticalTray has none.
            if (binding.criticalTray.background == null) {
                binding.criticalTray.setBackgroundResource(tile.master.connect.matching.game.R.drawable.lotok_bg_red_2)
                binding.gameView.trayViewBinding.mainImageCritical.setBackgroundResource(tile.master.connect.matching.game.R.drawable.lotok_bg_red_1)
            }

            // When the overlay is visible, the animation starts from its current alpha and the
            // tray's current color, so a reversal mid-animation continues from where it is.
            // Otherwise it starts from the opposite end state: turning critical from hidden runs
            // alpha 0 to 1 and normal to critical color.
            val visibilityBySaturation = binding.criticalTray.isVisible
            val endAlpha = if (critical) 1f else 0f
            val startAlpha =
                if (visibilityBySaturation) binding.criticalTray.alpha else if (critical) 0f else 1f
            // Falls back to normalColor if trayBg's background is not a ColorDrawable.
            val startColor =
                if (visibilityBySaturation) (binding.gameView.trayViewBinding.trayBg.background as? ColorDrawable)?.color
                    ?: normalColor else if (critical) normalColor else criticalColor
            val endColor = if (critical) criticalColor else normalColor

            val alphaAnimation = ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 300
                addListener(
                    CriticalTrayShowListener(
                        binding
                    )
                )
                addListener(
                    CriticalTrayHideListener(
                        critical,
                        binding
                    )
                )
                addUpdateListener(
                    TrayAnimatorUpdateListener(
                        binding,
                        0
                    )
                )
            }
            val trayColorAnimation = ValueAnimator.ofArgb(startColor, endColor).apply {
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(
                    TrayAnimatorUpdateListener(
                        binding,
                        1
                    )
                )
            }

            val animation = AnimatorSet().apply {
                playTogether(alphaAnimation, trayColorAnimation)
            }
            animation.start()
            runningAnimator = animation

            // Recorded only after the animation starts, so the filter rejects repeats of the value
            // now shown.
            trayCritical = critical
        }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycle.coroutineScope)

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                // Plain cancel still notifies listeners, unlike cancelWithoutNotification, so the
                // show and hide listeners receive their cancel and end callbacks.
                runningAnimator?.cancel()
                runningAnimator = null
            }
        })

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Reset so that a later setup, whose flow filter compares against trayCritical,
                // treats a fresh critical value as a change.
                trayCritical = false
                runningAnimator?.cancelWithoutNotification()
                runningAnimator = null
            }
        })
    }

    companion object
}
