/*
 * Hides the dim overlay when an animation ends, unless keepVisible is set. It also restores the
 * overlay's alpha so that it is reused in a known state.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View

import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding

class DimViewHideListener(
	private val keepVisible: Boolean,
	private val binding: DialogRobberyWheelBinding
) : Animator.AnimatorListener {
	override fun onAnimationRepeat(animation: Animator) = Unit

	/**
	 * Alpha goes back to 1 before hiding, so the next time dimView becomes visible it does not
	 * keep the alpha the animation left.
	 */
	override fun onAnimationEnd(animator: Animator) {
		with(binding) {
			if (!keepVisible) {
				dimView.alpha = 1f
				dimView.visibility = View.GONE
			}
		}
	}

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationStart(animation: Animator) = Unit
}
