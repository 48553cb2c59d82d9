package app.zenvidex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Shows a small flying star when its flight starts: the star is created at alpha 0 and waits out
 * its start delay unseen.
 */
internal class FlyingStarListener(private val star: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        star.alpha = 1f
    }
}
