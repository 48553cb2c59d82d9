/*
 * Restores the lock overlays when the unlock fade ends. Both views get full alpha and are hidden,
 * and the lock view is rewound to progress 0 with its animation cancelled, so a reused row shows
 * no lock. onAnimationEnd never reads its argument, so it can also be called directly.
 */
package com.jalralix.threetiles.meta.editor.view.animation

import android.animation.Animator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalralix.threetiles.meta.editor.view.adapter.MetaEditorAdapter

class ResetLockListener(
    private val holder: RecyclerView.ViewHolder
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        (holder as MetaEditorAdapter.LayerViewHolder).binding.lockedBackground.alpha = 1f
        holder.binding.lock.alpha = 1f

        holder.binding.lockedBackground.visibility = View.GONE
        holder.binding.lock.visibility = View.GONE
        holder.binding.lock.progress = 0f
        holder.binding.lock.cancelAnimation()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
