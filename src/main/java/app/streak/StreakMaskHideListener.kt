/*
 * When the mask fade ends, makes the mask invisible; unlike a GONE view, it keeps its layout
 * space.
 */
package app.streak

import android.animation.Animator
import android.view.View

class StreakMaskHideListener(
	val plugin: StreakProgressPlugin,
) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		plugin.streakProgress.mask.visibility = View.INVISIBLE
	}

	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
