/*
 * Removes the bankrupt panel of the given RobberyWheelDialog when the animation ends; the other
 * callbacks do nothing.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View

/**
 * The panel is gone once it has scaled out.
 */
class BankruptHideListener(
	private val dialog: RobberyWheelDialog
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		// Android also calls onAnimationEnd after a cancel, so the panel leaves the layout either
		// way.
		dialog.binding.containerBankrupt.visibility = View.GONE
	}

	override fun onAnimationCancel(animation: Animator) = Unit

	override fun onAnimationRepeat(animation: Animator) = Unit
}
