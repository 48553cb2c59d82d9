/*
 * When an animation starts, this sets the tip tail's pivot to its bottom center and the
 * container's pivot under the tail. If either view is not laid out yet, it attaches a one-shot
 * layout listener that finishes the job later, so no pivot is computed from sizes that are not
 * final.
 */
package com.jalralix.threetiles.game.view.tools

import android.animation.Animator
import com.jalralix.threetiles.databinding.FragmentGameBinding

internal class TipPivotAnimatorListener(
    private val binding: FragmentGameBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        binding.apply {
            // The tail size is unknown, so TipTailLayoutListener sets both pivots after layout,
            // and the container step below is skipped.
            if (!tleTipTail.isLaidOut || tleTipTail.isLayoutRequested) {
                tleTipTail.addOnLayoutChangeListener(TipTailLayoutListener(binding))
                return@apply
            }

            tleTipTail.pivotX = tleTipTail.width / 2f
            tleTipTail.pivotY = tleTipTail.height.toFloat()

            if (tleTipContainer.isLaidOut && !tleTipContainer.isLayoutRequested) {
                val pivotX: Float = (tleTipTail.x + tleTipTail.width / 2f) - tleTipContainer.x
                tleTipContainer.pivotX = pivotX
                tleTipContainer.pivotY = 0f
            } else {
                tleTipContainer.addOnLayoutChangeListener(TipContainerLayoutListener(binding))
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
