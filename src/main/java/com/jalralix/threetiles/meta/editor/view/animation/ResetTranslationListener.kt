/*
 * Clears the item view's Y and Z translation when the vertical move ends. This undoes the
 * elevation set at the start, so the row settles flat in its slot.
 */
package com.jalralix.threetiles.meta.editor.view.animation

import android.animation.Animator
import android.view.View

class ResetTranslationListener(
    private val view: View
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        view.translationY = 0f
        view.translationZ = 0f
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
