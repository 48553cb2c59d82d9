/*
 * Tells the dialog's view model the bankrupt panel is shown once the animation ends.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator

/**
 * Once shown, the view model schedules the panel's hiding.
 */
class BankruptShowEndListener(
	private val dialog: RobberyWheelDialog
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		// Android also calls onAnimationEnd after a cancel, so a cancelled show still reports the
		// panel as visible.
		dialog.viewModel.onBankruptVisibilityChanged(true)
	}

	override fun onAnimationCancel(animation: Animator) = Unit

	override fun onAnimationRepeat(animation: Animator) = Unit
}
