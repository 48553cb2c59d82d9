/*
 * Resets the view to the enter animation's first state, scale 0.6 and alpha 0, when the animator
 * starts, so the view does not show at full size before updates begin.
 */
package com.jalralix.threetiles.utils.animation

import android.animation.Animator
import android.view.View

class ScaleStartListener(
    val view: View,
    val animation: ScaleAnimationSpec
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {
        view.scaleX = animation.endScale
        view.scaleY = animation.endScale
        view.alpha = animation.startAlpha
    }
}
