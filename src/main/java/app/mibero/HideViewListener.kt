/*
 * Hides the given image view when its animation ends, including the end that follows a cancel.
 */
package app.mibero

import android.animation.Animator
import android.view.View
import android.widget.ImageView

class HideViewListener(
    private val view: ImageView
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
