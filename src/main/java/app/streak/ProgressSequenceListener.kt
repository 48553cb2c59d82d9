package app.streak

import android.animation.Animator
import android.view.View

/**
 * Blocks clicks while the grade sequence runs; the view-model plugin unblocks them once the
 * update is completed.
 */
class ProgressSequenceListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) {
		plugin.clicksBlocker.visibility = View.VISIBLE
	}

	override fun onAnimationEnd(animation: Animator) = Unit

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
