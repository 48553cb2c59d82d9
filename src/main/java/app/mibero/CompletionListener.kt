/*
 * Animator listener that calls the completion lambda on animation end, including the end Android
 * reports after a cancel; the other events are ignored.
 */
package app.mibero

import android.animation.Animator

class CompletionListener(
    private val completion: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        completion()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

}
