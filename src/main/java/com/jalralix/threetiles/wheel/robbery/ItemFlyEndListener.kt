/*
 * Finishes one item's flight by hiding its flying view. It then reports progress with the item's
 * index, the current count of flying views and whether that item shrank away.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.view.View
import android.widget.ImageView

internal class ItemFlyEndListener(
	private val flyView: ImageView,
	private val onEnd: ((Int, Int, Boolean) -> Unit)?,
	private val index: Int,
	private val controller: WheelItemFlyController,
	private val shrink: Boolean

) : Animator.AnimatorListener {

	override fun onAnimationRepeat(animation: Animator) = Unit

	override fun onAnimationEnd(animation: Animator) {
		// The view is only hidden here; FlyingViewsCleanupListener removes it later. Because of
		// that, the count passed on is still the full number of copies.
		flyView.visibility = View.GONE
		onEnd?.invoke(index, controller.flyingViews.size, shrink)
	}

	override fun onAnimationCancel(animation: Animator) = Unit

	override fun onAnimationStart(animation: Animator) = Unit

}
