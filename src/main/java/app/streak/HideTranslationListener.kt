package app.streak

import android.animation.Animator
import android.view.View

class HideTranslationListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	/**
	 * Runs once the view has slid below the parent's bottom edge.
	 */
	override fun onAnimationEnd(animation: Animator) {
		plugin.streakProgress.visibility = View.GONE
	}

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
