/*
 * Hides the woman image and her rope when an animation ends, unless keepVisible is set. Every
 * other event does nothing.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View

import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding

class WomanVisibilityEndListener(
	private val keepVisible: Boolean,
	private val binding: DialogRobberyWheelBinding
) : Animator.AnimatorListener {
	override fun onAnimationRepeat(animation: Animator?) = Unit

	/**
	 * GONE also frees the layout space of both views, unlike INVISIBLE.
	 */
	override fun onAnimationEnd(animator: Animator?) {
		with(binding) {
			if (!keepVisible) {
				imvWoman.visibility = View.GONE
				womanRope.visibility = View.GONE
			}
		}
	}

	override fun onAnimationCancel(animation: Animator?) = Unit
	override fun onAnimationStart(animation: Animator?) = Unit
}
