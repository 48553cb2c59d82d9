/*
 * Sets the starting horizontal offsets of an outgoing and an incoming view when an animation
 * starts.
 */
package com.jalralix.threetiles.menu.view.tools

import android.animation.Animator
import android.view.ViewGroup

class TranslateStartListener(
    private val fromView: ViewGroup?,
    private val fromTranslation: Float,
    private val toView: ViewGroup?,
    private val toTranslation: Float,
) : Animator.AnimatorListener {
    /**
     * In FragmentSwitcher, the outgoing page starts at 0 and the incoming page starts a full
     * container width away, on the side it enters from.
     */
    override fun onAnimationStart(animation: Animator) {
        // Set initial translation
        fromView?.translationX = fromTranslation
        toView?.translationX = toTranslation
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
