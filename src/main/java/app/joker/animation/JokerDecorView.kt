/*
 * Plays a looping two-star sparkle while the view is visible and not paused. startAnimation builds
 * one set, a 1130 ms delay followed by both stars' scale and rotation animators together, and
 * LoopWhileVisibleListener restarts it on each end. stopAnimation cancels the set, clears
 * animatorSet and hides the stars. Visibility changes, pause and resume all route through those
 * two methods, and a non-null animatorSet prevents a second loop.
 */
package app.joker.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.jalralix.threetiles.databinding.ViewJokerDecorBinding
import com.jalralix.threetiles.game.view.tray.TrayAnimatorUpdateListener
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames

internal class JokerDecorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with this view as root, so the stars become its children on construction.
     */
    private val binding = ViewJokerDecorBinding.inflate(LayoutInflater.from(context), this)

    var paused = false
    private var animatorSet: AnimatorSet? = null

    init {
        binding.star1.visibility = View.INVISIBLE
        binding.star2.visibility = View.INVISIBLE
        // Starts right away if the view is created visible.
        if (visibility == View.VISIBLE) {
            startAnimation()
        }
    }

    private fun createStarAnimators(view: View): List<Animator> {
        // Scale keyframes: 0 at frame 0, a peak of 1.1 at frame 14, 1 at frame 30 and back to 0 at
        // frame 34, played over 1122 ms.
        val anim = keyFrameAnimatorByFrames(
            "scale",
            0 to 0f,
            14 to 1.1f,
            30 to 1f,
            34 to 0f,
        )
        anim.duration = 1122
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener(TrayAnimatorUpdateListener(view, 22))

        // Spins the star 336 degrees over the same 1122 ms as the scale.
        val rotationAnimator = ObjectAnimator.ofFloat(
            view,
            View.ROTATION,
            0f,
            336f
        )
        rotationAnimator.duration = 1122
        rotationAnimator.interpolator = LinearInterpolator()
        // The star is shown when its rotation starts and hidden when it ends, so it stays
        // invisible through the leading pause.
        rotationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        rotationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })

        return listOf(anim, rotationAnimator)
    }

    fun startAnimation() {
        if (animatorSet != null) return

        val pause = delayAnimator(1130)

        val starAnimators1 = createStarAnimators(binding.star1)
        val starAnimators2 = createStarAnimators(binding.star2)
        // Both of the second star's animators wait 250 ms, which staggers the two stars.
        starAnimators2.forEach {
            it.startDelay = 250
        }

        val allAnimations = AnimatorSet()
        allAnimations.playTogether((starAnimators1 + starAnimators2))

        val set = AnimatorSet()
        set.playSequentially(
            pause,
            allAnimations
        )
        // Each restart replays the 1130 ms pause as well.
        set.addListener(LoopWhileVisibleListener(this))
        animatorSet = set
        set.start()
    }

    fun stopAnimation() {
        // Returns early when no set exists.
        animatorSet
            ?.also { animatorSet -> animatorSet.cancelWithoutNotification() }
            ?: return

        animatorSet = null

        // The stars may be mid-animation when cancelled, so they are hidden explicitly.
        binding.star1.visibility = View.INVISIBLE
        binding.star2.visibility = View.INVISIBLE
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Uses this view's own visibility rather than changedView's, so an ancestor being hidden
        // still calls startAnimation, which the guard turns into a no-op while a loop is running.
        if (getVisibility() == View.VISIBLE && !paused) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    fun pause() {
        if (paused) return
        paused = true
        stopAnimation()
    }

    fun resume() {
        if (!paused) return
        paused = false
        // If the view is not visible, the next change to VISIBLE starts it instead.
        if (getVisibility() == View.VISIBLE) {
            startAnimation()
        }
    }

}
