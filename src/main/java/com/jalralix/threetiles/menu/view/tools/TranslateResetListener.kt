/*
 * Returns two views to zero horizontal translation when an animation ends.
 */
package com.jalralix.threetiles.menu.view.tools

import android.animation.Animator
import android.view.ViewGroup

class TranslateResetListener(
    private val fromView: ViewGroup?,
    private val toView: ViewGroup?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    /**
     * Animator.cancel and end both deliver onAnimationEnd, so the reset also runs for a cancelled
     * or ended slide.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Reset all transformations
        fromView?.translationX = 0f
        toView?.translationX = 0f
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
