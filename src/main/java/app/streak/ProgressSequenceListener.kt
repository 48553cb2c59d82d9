package app.streak

import android.animation.Animator

class ProgressSequenceListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {

	/**
	 * Clicks stay blocked while the grade sequence runs; StreakHideListener unblocks them at its end.
	 */
	override fun onAnimationStart(animation: Animator) {
		plugin.requiredViewModelPlugin.blockClicks.value = true
	}

	override fun onAnimationEnd(animation: Animator) = Unit
	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
