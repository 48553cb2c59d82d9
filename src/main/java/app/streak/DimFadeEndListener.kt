package app.streak

import android.animation.Animator

/**
 * Leaves the mask fully transparent at the end of each warn cycle.
 */
class DimFadeEndListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		plugin.streakProgress.mask.alpha = 0f
	}

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
