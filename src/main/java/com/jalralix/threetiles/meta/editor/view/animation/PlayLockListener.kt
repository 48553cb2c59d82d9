/*
 * Starts the lock view's own animation when the unlock bounce begins and ignores every other
 * animator event. The holder must be a MetaEditorAdapter.LayerViewHolder, or the cast throws.
 */
package com.jalralix.threetiles.meta.editor.view.animation

import android.animation.Animator

import androidx.recyclerview.widget.RecyclerView

import com.jalralix.threetiles.meta.editor.view.adapter.MetaEditorAdapter

class PlayLockListener(
    private val holder: RecyclerView.ViewHolder
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        (holder as MetaEditorAdapter.LayerViewHolder).binding.lock.playAnimation()
    }
}
