/*
 * Animator listener that prepares the refill animation on start. It shows the views when showViews
 * is set, raises each slot's viewsToSkipDim to translationZ 10 and lifts the refill view to 11.
 * RefillEndListener resets these values to 0.
 */
package tle.refill

import app.refill.RefillAction
import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.view.refill.RefillView

internal class RefillStartListener(
	private val showViews: Boolean,
	private val views: List<View>?,
	private val slotStates: Map<RefillAction, RefillView.ViewPack?>,
	private val refillView: RefillView,
) : Animator.AnimatorListener {

	override fun onAnimationStart(animation: Animator) {
		if (showViews) {
			views?.forEach { it.visibility = View.VISIBLE }
		}

		slotStates.values.filterNotNull().forEach {
			it.viewsToSkipDim?.forEach { view -> view.translationZ = 10f }
		}

		// A value of 11 keeps the refill view above the slot views raised to 10.
		refillView.translationZ = 11f
	}

	override fun onAnimationEnd(animation: Animator) {}

	override fun onAnimationCancel(animation: Animator) {}

	override fun onAnimationRepeat(animation: Animator) {}
}
