/*
 * Animator listener that, as its animation starts, makes the woman image and her rope visible when
 * showWoman is true; the remaining callbacks do nothing.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding

class WomanRopeShowListener(
    private val showWoman: Boolean,
    private val binding: DialogRobberyWheelBinding
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        // When showWoman is false, neither view is touched, so both keep their earlier visibility.
        if (showWoman) {
            binding.imvWoman.visibility = View.VISIBLE
            binding.womanRope.visibility = View.VISIBLE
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
