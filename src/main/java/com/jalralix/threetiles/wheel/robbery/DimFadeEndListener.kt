package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View

import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding

/**
 * On enter the dim is shown as its fade-in starts; DimViewHideListener hides it after a fade-out.
 */
class DimFadeEndListener(
	private val enter: Boolean,
	private val binding: DialogRobberyWheelBinding
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) {
		if (enter) {
			binding.dimView.visibility = View.VISIBLE
		}
	}

	override fun onAnimationEnd(animation: Animator) = Unit
	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
