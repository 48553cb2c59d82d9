package app.zenvidex

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

/**
 * Reports the frames of the main star's 42-frame (30 fps) appearance animation, each frame once
 * and in order even when the animator skips some, starting with frame 0 when the star appears.
 */
internal class AutoShowState(
    private val star: View,
    private val onFrame: (Int) -> Unit
) : Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private var lastFrame = -1

    override fun onAnimationStart(animation: Animator) {
        lastFrame = -1
        // The star is created at alpha 0; it shows as its appearance starts.
        star.alpha = 1f
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val frame = (animation.animatedFraction * FRAMES).toInt().coerceAtMost(FRAMES - 1)
        while (lastFrame < frame) {
            lastFrame++
            onFrame(lastFrame)
        }
    }

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    private companion object {
        const val FRAMES = 42
    }
}
