package app.streak

import android.animation.Animator
import android.view.View

/**
 * Shows the mask as its fade-in starts; StreakMaskHideListener hides it again.
 */
class StreakMaskShowListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) {
		plugin.streakProgress.mask.visibility = View.VISIBLE
	}

	override fun onAnimationEnd(animation: Animator) = Unit

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
