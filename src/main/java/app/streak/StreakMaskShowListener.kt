package app.streak

import android.animation.Animator
import android.view.View

class StreakMaskShowListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {

	/**
	 * The mask becomes visible as its alpha animation starts; StreakMaskHideListener hides it again.
	 */
	override fun onAnimationStart(animation: Animator) {
		plugin.streakProgress.mask.visibility = View.VISIBLE
	}

	override fun onAnimationEnd(animation: Animator) = Unit
	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
