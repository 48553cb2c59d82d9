/*
 * Copies the animator's current value into translationY on every frame. Depending on target, it
 * moves either the card with both ropes or the woman with her rope, so all the views in a group
 * move as one.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.ValueAnimator

import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding

class RobberyRopeUpdateListener(
	private val animation: RobberyTutorialAnimation,
	private val binding: DialogRobberyWheelBinding,
	private val target: Int
) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(it: ValueAnimator) {

		// target 0 moves the card with its ropes, any other value the woman with her rope
		when (target) {
			0 -> {
				with(binding) {
					// animatedValue must be a Float, so this listener only fits float-valued
					// animators.
					val motion = it.animatedValue as Float
					tvRobberyCard.translationY = motion
					cardRopeLeft.translationY = motion
					cardRopeRight.translationY = motion
				}
			}
			else -> {
				with(binding) {
					val motion = it.animatedValue as Float
					imvWoman.translationY = motion
					womanRope.translationY = motion
				}
			}
		}

	}
}
