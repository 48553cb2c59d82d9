package app.mibero

import android.animation.Animator
import android.view.View
import android.widget.ImageView

/**
 * Shows an effect view that waits invisible through its animator's start delay once the animator
 * starts.
 */
class LightViewListener(
    private val imageView: ImageView
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        imageView.visibility = View.VISIBLE
    }
}
