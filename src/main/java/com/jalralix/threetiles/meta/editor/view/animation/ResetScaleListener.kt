package com.jalralix.threetiles.meta.editor.view.animation

import android.animation.Animator

import androidx.recyclerview.widget.RecyclerView

import com.jalralix.threetiles.utils.view.scale

/**
 * Sets the item view's scale back to 1 when the unlock bounce ends, whatever its last keyframe left.
 */
class ResetScaleListener(
    private val holder: RecyclerView.ViewHolder
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        holder.itemView.scale(1f)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
