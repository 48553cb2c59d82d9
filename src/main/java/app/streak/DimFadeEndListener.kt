package app.streak

import android.animation.Animator

class DimFadeEndListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	/**
	 * Runs after each warn round, so the next round starts with the mask faded out.
	 */
	override fun onAnimationEnd(animation: Animator) {
		plugin.streakProgress.mask.alpha = 0F
	}

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
