/*
 * Show-animation listener that acts only when the set starts. It makes the backdrop, container and
 * tail visible, shows the close button at once when its delay is zero, and raises the slot view.
 * It then sets scale pivots so the tail grows from its bottom centre and the container from the
 * point above the tail. Pivots need laid-out views, so if the tail or container is not ready it
 * registers a one-shot layout listener for each missing step instead.
 */
package com.jalralix.threetiles.game.view.tools

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.databinding.FragmentGameBinding

class TleTipAnimatorListener(
    private val binding: FragmentGameBinding,
    private val closeBtnDelay: Long?,
    private val slotView: View
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {

        binding.tleTipBg.visibility = View.VISIBLE
        binding.tleTipContainer.visibility = View.VISIBLE
        binding.tleTipTail.visibility = View.VISIBLE
        // A delay of exactly 0 gets no fade-in from showTleTip, so the button appears at full
        // alpha here. Null or out-of-range delays leave the button as it was.
        if (closeBtnDelay != null && closeBtnDelay == 0L) {
            binding.tleTipCloseBtn.alpha = 1f
            binding.tleTipCloseBtn.visibility = View.VISIBLE
        }

        // A translationZ of 10 draws the slot view over siblings with lower elevation while the
        // tip is shown.
        slotView.translationZ = 10f

        // The tail's size has to be final before its pivot is set, and the container's pivot also
        // reads the tail's x.
        if (binding.tleTipTail.isLaidOut &&
            !binding.tleTipTail.isLayoutRequested
        ) {
            binding.tleTipTail.pivotX = binding.tleTipTail.width / 2f
            binding.tleTipTail.pivotY = binding.tleTipTail.height.toFloat()

            if (binding.tleTipContainer.isLaidOut &&
                !binding.tleTipContainer.isLayoutRequested
            ) {
                // Same formula as ContainerPivotLayoutListener: the tail's centre measured from
                // the container's left edge.
                binding.tleTipContainer.pivotX =
                    (binding.tleTipTail.x + binding.tleTipTail.width / 2f) -
                            binding.tleTipContainer.x
                binding.tleTipContainer.pivotY = 0f
            } else {
                // wait for the container to be laid out
                binding.tleTipContainer.addOnLayoutChangeListener(
                    ContainerPivotLayoutListener(binding)
                )
            }
        } else {
            // wait for the tail to be laid out
            binding.tleTipTail.addOnLayoutChangeListener(
                TailPivotLayoutListener(binding)
            )
        }
    }
}
