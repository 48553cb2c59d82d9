/*
 * Restarts the animation it is attached to each time it ends, but only while the given decor view
 * is visible and not paused; this loops JokerDecorView's sparkle.
 */
package app.joker.animation

import android.animation.Animator
import android.view.View

internal class LoopWhileVisibleListener(
    private val decor: JokerDecorView
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (decor.visibility == View.VISIBLE && !decor.paused) {
            animation.start()
        }
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {
    }


}
