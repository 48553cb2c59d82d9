/*
 * When the whole streak sequence ends, sets the streak view to GONE and tells the view model
 * plugin that the progress update is done.
 */
package app.streak

import android.animation.Animator
import android.view.View

class StreakHideListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		plugin.streakProgress.visibility = View.GONE
		plugin.requiredViewModelPlugin.progressUpdateCompleted()
	}

	override fun onAnimationCancel(animation: Animator) = Unit

	override fun onAnimationRepeat(animation: Animator) = Unit
}
