/*
 * Animator listener that runs completion when the animation ends, cancelled runs included, since
 * Android sends end after cancel; other events are ignored.
 */
package app.mibero

import android.animation.Animator

class FinishListener(
    private val completion: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        completion.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
