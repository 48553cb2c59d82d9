/*
 * Animator listener that invokes an optional callback on animation end; a null callback makes
 * every event a no-op.
 */
package app.mibero

import android.animation.Animator

class NullableCallbackListener(
    private val callback: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        callback?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
