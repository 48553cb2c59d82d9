/*
 * Sets a view to VISIBLE when the animation it listens to starts. Repeat, end and cancel events
 * leave the view untouched.
 */
package campaign

import android.animation.Animator
import android.view.View

class VisibilityOnAnimationStartListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        // no op
    }
    override fun onAnimationEnd(animation: Animator) {
        // no op
    }
    override fun onAnimationCancel(animation: Animator) {
        // no op
    }
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
