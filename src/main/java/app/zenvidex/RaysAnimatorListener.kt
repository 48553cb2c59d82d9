package app.zenvidex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Shows the rays view while its scale pulse runs and hides it once the pulse has ended at scale 0.
 */
internal class RaysAnimatorListener(private val rays: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        rays.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        rays.visibility = View.INVISIBLE
    }
}
