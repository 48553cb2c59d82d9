package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator

/**
 * Once hidden, the view model goes on to the lose dialog.
 */
class BankruptHideEndListener(
	private val dialog: RobberyWheelDialog
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		dialog.viewModel.onBankruptVisibilityChanged(false)
	}

	override fun onAnimationCancel(animation: Animator) = Unit

	override fun onAnimationRepeat(animation: Animator) = Unit
}
