/*
 * Sets the view's X translation back to 0 when the horizontal move animator ends, leaving the view
 * exactly at its laid-out left edge.
 */
package com.jalralix.threetiles.meta.editor.view.animation

import android.animation.Animator
import android.view.View

class ResetTranslationXListener(
    private val view: View
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        view.translationX = 0f
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
