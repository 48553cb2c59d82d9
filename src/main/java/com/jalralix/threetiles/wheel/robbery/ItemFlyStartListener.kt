/*
 * Prepares one flying view when its flight starts. It resets both scales to the controller's
 * initialScale, makes the view visible and then calls the optional start callback.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View
import android.widget.ImageView

internal class ItemFlyStartListener(
	private val flyView: ImageView,
	private val controller: WheelItemFlyController,
    private val onStart: (() -> Unit)?

) : Animator.AnimatorListener {

	override fun onAnimationRepeat(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) = Unit

	override fun onAnimationCancel(animation: Animator) = Unit


	/**
	 * The controller adds every copy invisible, so each item first appears here, already at the
	 * scale that the first scale keyframe uses.
	 */
	override fun onAnimationStart(animation: Animator) {
		flyView.scaleX = controller.initialScale
		flyView.scaleY = controller.initialScale
		flyView.visibility = View.VISIBLE
		onStart?.invoke()
	}
}
