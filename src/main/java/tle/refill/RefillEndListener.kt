/*
 * Animator listener that undoes RefillStartListener's setup when the refill animation ends. It
 * hides the given views, sets the raised translationZ values back to zero, marks the refill
 * inactive and clears the BONUS_REFILL obstacle status. Only then does it run onEnd and ask each
 * removed good's animation provider to remove that good's views.
 */
package tle.refill

import app.refill.RefillAction
import android.animation.Animator
import android.view.View
import app.refill3.BaseRefillAnimator
import app.refill3.GoodPack
import com.jalralix.threetiles.view.refill.RefillView

internal class RefillEndListener(
	private val views: List<View>?,
	private val slotStates: Map<RefillAction, RefillView.ViewPack?>,
	private val refillView: RefillView,
	private val onEnd: (() -> Unit)?,
	private val removedGoods: List<GoodPack>,
) : Animator.AnimatorListener {

	override fun onAnimationStart(animation: Animator) {}

	override fun onAnimationEnd(animation: Animator) {
		views?.forEach { it.visibility = View.INVISIBLE }

		slotStates.values.filterNotNull().forEach {
			it.viewsToSkipDim?.forEach { view -> view.translationZ = 0f }
		}

		refillView.translationZ = 0f

		refillView.refillStatusHolder.isActive = false
		refillView.obstacleManager.setObstacleStatus("BONUS_REFILL", false)

		onEnd?.invoke()

		// Runs after onEnd. The unchecked cast relies on the provider for each good type accepting
		// the GoodPack passed to it.
		removedGoods.forEach {
			@Suppress("UNCHECKED_CAST")
			(refillView.getAnimationProvider(it.goodType) as BaseRefillAnimator<in GoodPack>).removeViews(it)
		}
	}

	override fun onAnimationCancel(animation: Animator) {}

	override fun onAnimationRepeat(animation: Animator) {}
}
