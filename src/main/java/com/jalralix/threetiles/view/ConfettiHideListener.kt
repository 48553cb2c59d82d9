/*
 * Animator listener that acts only when an animation ends: it hides every given view, then calls
 * the confetti view's finish callback if one is set.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.view.View

class ConfettiHideListener(
    private val views: List<View>,
    private val confettiView: ConfettiView
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        for (view in views) {
            view.visibility = View.INVISIBLE
        }
        // The views are already invisible when the callback runs.
        confettiView.onAnimationFinished?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
