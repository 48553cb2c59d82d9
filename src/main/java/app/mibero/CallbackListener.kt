/*
 * Animator listener that invokes the callback when the animation ends, which on Android also
 * follows a cancel; start, repeat and cancel do nothing themselves.
 */
package app.mibero

import android.animation.Animator

class CallbackListener(
    private val callback: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        callback.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
