package app.streak

import android.animation.Animator
import android.view.View

/**
 * Once the progress view has slid below the parent, it is made invisible, so the next
 * createProgressAnimator slides it in again.
 */
class HideTranslationListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		plugin.streakProgress.visibility = View.INVISIBLE
	}

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
