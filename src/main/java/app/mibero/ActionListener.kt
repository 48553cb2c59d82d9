/*
 * Animator listener that runs the given action when the animation ends; Android also reports an
 * end after a cancel, so the action runs then too.
 */
package app.mibero

import android.animation.Animator

class ActionListener(
    private val action: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        action()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

}
