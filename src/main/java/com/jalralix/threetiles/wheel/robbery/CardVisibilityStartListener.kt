/*
 * Shows the robbery card with its left and right ropes when an animation starts, but only if
 * visible is true. It is the start-side counterpart of CardVisibilityEndListener and ignores every
 * other event.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View

import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding

class CardVisibilityStartListener(
	private val visible: Boolean,
	private val binding: DialogRobberyWheelBinding
) : Animator.AnimatorListener {
	override fun onAnimationRepeat(animation: Animator?) = Unit

	override fun onAnimationEnd(animator: Animator?) = Unit
	override fun onAnimationCancel(animation: Animator?) = Unit
	/**
	 * With visible false the views keep whatever visibility they already had, so this listener
	 * never hides anything.
	 */
	override fun onAnimationStart(animation: Animator?) {
		with(binding) {
			if (visible) {
				tvRobberyCard.visibility = View.VISIBLE
				cardRopeLeft.visibility = View.VISIBLE
				cardRopeRight.visibility = View.VISIBLE
			}
		}
	}
}
