/*
 * Sets the plugin's streakProgress to VISIBLE when its animator starts, undoing
 * HideTranslationListener's INVISIBLE; the end, cancel and repeat callbacks do nothing.
 */
package app.streak

import android.animation.Animator
import android.view.View

/**
 * Shows the progress view as its slide-in starts.
 */
class StreakShowListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) {
		plugin.streakProgress.visibility = View.VISIBLE
	}

	override fun onAnimationEnd(animation: Animator) = Unit

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
