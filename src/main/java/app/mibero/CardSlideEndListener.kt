package app.mibero

import android.animation.Animator

/**
 * Runs the given callback when the animation ends; a cancel ends the animator too.
 */
class CardSlideEndListener(
    private val onEnd: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
