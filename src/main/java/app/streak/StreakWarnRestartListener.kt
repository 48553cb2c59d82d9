/*
 * Restarts the current warnAnimator each time the warning sequence ends, which makes it loop; once
 * the plugin clears warnAnimator, the next end starts nothing.
 */
package app.streak

import android.animation.Animator

class StreakWarnRestartListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		plugin.warnAnimator?.start()
	}

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
