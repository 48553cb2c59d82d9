/*
 * Acts as the listener on the controller's outer flight set. When the set ends, it removes every
 * temporary flying view from the layout, empties the controller's shared list and then calls the
 * optional finish callback.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator

import androidx.constraintlayout.widget.ConstraintLayout

internal class FlyingViewsCleanupListener(
	private val controller: WheelItemFlyController,
	private val onFinished: (() -> Unit)?,
	private val parentLayout: ConstraintLayout
) : Animator.AnimatorListener {

	override fun onAnimationRepeat(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		controller.flyingViews.forEach {
			parentLayout.removeView(it)
		}
		// The singleton controller keeps adding to this list on each start and animates all of it,
		// so leftovers here would fly again on the next run.
		controller.flyingViews.clear()
		onFinished?.invoke()
	}

	override fun onAnimationCancel(animation: Animator) = Unit

	override fun onAnimationStart(animation: Animator) = Unit


}
