/*
 * Settles the two labels of an InfinityLabelView when an animation ends: the flag decides which
 * one stays visible, and both get full alpha back.
 */
package app.refill

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.game.view.view.InfinityLabelView

class InfinityLabelVisibilityListener(
    private val view: InfinityLabelView,
    private val visible: Boolean
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        view.binding.infinityTimeLabel.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        view.binding.infinityFreeLabel.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        // Both alphas go back to 1 so that a label faded out by the animation is fully opaque when
        // it is shown again.
        view.binding.infinityTimeLabel.alpha = 1f
        view.binding.infinityFreeLabel.alpha = 1f
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
