/*
 * Hides the robbery card and both of its ropes when an animation ends, unless the listener was
 * built with keepVisible set. Start, repeat and cancel events do nothing.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View

import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding

class CardVisibilityEndListener(
	private val keepVisible: Boolean,
	private val binding: DialogRobberyWheelBinding
) : Animator.AnimatorListener {
	override fun onAnimationRepeat(animation: Animator?) = Unit

	/**
	 * When keepVisible is true this changes nothing, so the card and ropes keep the visibility
	 * they had during the animation.
	 */
	override fun onAnimationEnd(animator: Animator) {
		with(binding) {
			if (!keepVisible) {
				tvRobberyCard.visibility = View.GONE
				cardRopeLeft.visibility = View.GONE
				cardRopeRight.visibility = View.GONE
			}
		}
	}

	override fun onAnimationCancel(animation: Animator?) = Unit
	override fun onAnimationStart(animation: Animator?) = Unit
}
