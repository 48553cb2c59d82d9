/*
 * Raises the item view's Z translation when a vertical move starts. Moving rows then draw above
 * their neighbours until ResetTranslationListener clears it.
 */
package com.jalralix.threetiles.meta.editor.view.animation

import android.animation.Animator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ElevateOnStartListener(
    private val view: View,
    private val holder: RecyclerView.ViewHolder
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        // Position 0 gets 100 and position 5 gets 95, so rows nearer the top sit above rows below
        // them during the move.
        view.translationZ = (100 - holder.bindingAdapterPosition).toFloat()
    }
}
