package app.streak

import android.animation.Animator
import android.view.View

class StreakShowListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {

	/**
	 * The progress view becomes visible as it starts sliding up from below the parent.
	 */
	override fun onAnimationStart(animation: Animator) {
		plugin.streakProgress.visibility = View.VISIBLE
	}

	override fun onAnimationEnd(animation: Animator) = Unit
	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
