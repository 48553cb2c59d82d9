/*
 * Makes the bankrupt panel visible as the animation starts, so the scale-in is seen from its first
 * frame.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View

/**
 * The bankrupt panel appears as its scale-in starts.
 */
class BankruptShowListener(
	private val dialog: RobberyWheelDialog
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) {
		// Only visibility changes here; the hide side is handled by BankruptHideListener.
		dialog.binding.containerBankrupt.visibility = View.VISIBLE
	}

	override fun onAnimationEnd(animation: Animator) = Unit

	override fun onAnimationCancel(animation: Animator) = Unit

	override fun onAnimationRepeat(animation: Animator) = Unit
}
