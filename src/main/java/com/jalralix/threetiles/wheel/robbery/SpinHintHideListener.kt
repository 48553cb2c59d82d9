/*
 * Animator listener that hides the spin hint when its animation ends, but only if showSpinHint is
 * false; the start, cancel and repeat callbacks do nothing.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding

class SpinHintHideListener(
    private val showSpinHint: Boolean,
    private val binding: DialogRobberyWheelBinding
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        // nothing
    }

    override fun onAnimationEnd(animation: Animator?) {
        // When showSpinHint is true, this listener leaves the hint's visibility unchanged.
        if (!showSpinHint) {
            binding.spinHint.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        // nothing
    }

    override fun onAnimationRepeat(animation: Animator?) {
        // nothing
    }
}
