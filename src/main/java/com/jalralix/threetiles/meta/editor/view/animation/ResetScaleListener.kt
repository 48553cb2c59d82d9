package com.jalralix.threetiles.meta.editor.view.animation

import android.animation.Animator

import androidx.recyclerview.widget.RecyclerView

import com.jalralix.threetiles.utils.view.c

/**
 * Calls c.d with 1f on the item view when the unlock bounce ends, whatever its last keyframe left.
 */
class ResetScaleListener(
    private val holder: RecyclerView.ViewHolder
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        c.d(holder.itemView, 1f)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
