/*
 * Animator listener that centres the spin hint's pivot when its animation starts and shows the
 * hint if showSpinHint is true; the other callbacks do nothing.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding

class SpinHintPivotListener(
    private val binding: DialogRobberyWheelBinding,
    private val showSpinHint: Boolean
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        // The pivot is taken from the view's current size, so a 200 by 80 view gets pivot (100,
        // 40). A view that has not been laid out yet gets (0, 0).
        binding.spinHint.pivotX = binding.spinHint.width / 2f
        binding.spinHint.pivotY = binding.spinHint.height / 2f
        if (showSpinHint) {
            binding.spinHint.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        // nothing
    }

    override fun onAnimationCancel(animation: Animator?) {
        // nothing
    }

    override fun onAnimationRepeat(animation: Animator?) {
        // nothing
    }
}
