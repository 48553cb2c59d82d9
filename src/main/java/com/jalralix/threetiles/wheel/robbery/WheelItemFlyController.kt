/*
 * Flies a won wheel item into a target view. start adds one temporary ImageView per unit of the
 * item's amount at the source view's screen corner, then waits for the parent's next layout before
 * startFlyAnimation builds the flights. Each copy moves to the target's center and scales to the
 * target's width, with copies staggered 300 ms apart; copies marked to shrink then collapse to
 * zero. The listeners share flyingViews and initialScale, report progress for each item, and
 * remove every copy once the whole set ends.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.optional.floored
import app.wheel.iconResId

import com.jalralix.threetiles.main.view.view.AnimatorUpdateDispatcher
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.wheel.BoosterWheelItem

import java.util.LinkedList

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WheelItemFlyController @Inject constructor() {
	/**
	 * start fills this list, ItemFlyEndListener reads its size and FlyingViewsCleanupListener
	 * empties it.
	 */
	internal val flyingViews = ArrayList<ImageView>()
	private var currentAnimatorSet: AnimatorSet? = null

	/**
	 * The same value is the first scale keyframe and the scale that ItemFlyStartListener sets.
	 */
	internal val initialScale = 0.7f

	fun start(
		parent: ConstraintLayout,
		wheelItem: BoosterWheelItem,
		sourceView: View,
		targetView: View,
		keepFirstVisible: Boolean,
		onStart: (() -> Unit)? = null,
		onProgress: ((index: Int, total: Int, shrink: Boolean) -> Unit)? = null,
		onEnd: (() -> Unit)? = null
	) {
		// Android's cancel also fires end callbacks, so the previous run's cleanup removes its
		// copies before new ones are added.
		currentAnimatorSet?.cancel()

		val amount = wheelItem.amount
		val width = sourceView.width
		val height = sourceView.height
		val sourceBounds = sourceView.getBoundsOnScreen()
		val x = sourceBounds.left.toFloat()
		val y = sourceBounds.top.toFloat()


		// Copies are inserted right after the target's parent so they draw above it. If that
		// parent is not a direct child of parent, indexOfChild gives -1 and the copies go to index
		// 0.
		val parentIndex = parent.indexOfChild(targetView.parent as View) + 1


		// There is one copy per unit, so an amount of 3 yields copies with indices 0, 1 and 2.
		for (i in 0 until amount) {
			val flyingView = ImageView(parent.context).apply {
				setImageResource(wheelItem.iconResId)
				translationX = x
				translationY = y
			}

			parent.addView(
				flyingView,
				parentIndex,
				ConstraintLayout.LayoutParams(
					width,
					height
				).apply {
					startToStart = ConstraintLayout.LayoutParams.PARENT_ID
					topToTop = ConstraintLayout.LayoutParams.PARENT_ID
				}
			)

			flyingViews.add(flyingView)
		}


		flyingViews.forEach {
			it.visibility = View.INVISIBLE
		}

		//waiting for layout changes
		parent.addOnLayoutChangeListener(object :
			View.OnLayoutChangeListener {
			// The listener removes itself so the flights are built only once, after the new copies
			// have real sizes and screen bounds.
			override fun onLayoutChange(
				view: View, left: Int, top: Int, right: Int, bottom: Int,
				oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
			) {
				view.removeOnLayoutChangeListener(this)
				startFlyAnimation(parent, targetView, keepFirstVisible, onStart, onProgress, onEnd)
			}
		}
		)
	}

	private fun startFlyAnimation(
		parent: ConstraintLayout,
		targetView: View,
		keepFirstVisible: Boolean,
		onStart: (() -> Unit)?,
		onProgress: ((index: Int, total: Int, shrink: Boolean) -> Unit)?,
		onEnd: (() -> Unit)?
	) {
		val animations = LinkedList<Animator>()

		flyingViews.forEachIndexed { i, flyingView ->

			val shouldShrink = if (i == 0) keepFirstVisible else true

			val flyDuration = 693L


			// For example, a target center at 500 and a copy center at 200 give a delta of 300. A
			// zero delta creates no animator for that axis.
			val deltaX =
				targetView.getBoundsOnScreen().exactCenterX() - flyingView.getBoundsOnScreen().exactCenterX()
			val animateTranslateX =
				if (deltaX == 0f) null else {
					val startX = flyingView.translationX
					ValueAnimator.ofFloat(startX, (startX + deltaX).floored).apply {
						duration =
							flyDuration
						interpolator = LinearInterpolator()
						addUpdateListener(
							AnimatorUpdateDispatcher(
								flyingView,
								2
							)
						)
					}
				}

			val deltaY =
				targetView.getBoundsOnScreen().exactCenterY() - flyingView.getBoundsOnScreen().exactCenterY()
			val animationTranslateY =
				if (deltaY == 0f) null else {
					val startY = flyingView.translationY
					ValueAnimator.ofFloat(startY, (startY + deltaY).floored).apply {
						duration =
							flyDuration
						interpolator = LinearInterpolator()
						addUpdateListener(
							AnimatorUpdateDispatcher(
								flyingView,
								3
							)
						)
					}
				}

			// If both deltas are 0, this set stays empty and only the scaling plays.
			val animateTranslation = AnimatorSet().apply {
				when {
					animateTranslateX != null && animationTranslateY != null -> play(
						animateTranslateX
					).with(
						animationTranslateY
					)
					animateTranslateX != null -> play(animateTranslateX)
					animationTranslateY != null -> play(animationTranslateY)
				}
			}

			val lastWidth = targetView.getBoundsOnScreen().width()
			val startWidth = flyingView.width

			// A 200 px target and a 100 px copy give 2.0. A copy with zero width, if it were not
			// laid out yet, would make this infinite.
			val endScale = lastWidth.toFloat() / startWidth

			// The scale runs from initialScale at frame 0 to 1 at frame 3, then to endScale at
			// frame 21, over the 693 ms flight.
			val scaleAnimation = keyFrameAnimatorByFrames(
				"scale",
				0 to initialScale,
				3 to 1f,
				21 to endScale
			).apply {
				duration = flyDuration
				interpolator = LinearInterpolator()
				addUpdateListener(
					AnimatorUpdateDispatcher(
						flyingView,
						1
					)
				)
			}


			// The first copy shrinks only when keepFirstVisible is true; every later copy always
			// shrinks, from endScale to 0 over 200 ms.
			val gotoZeroAnimation =
				if (shouldShrink) flyingView.scaleAnimator(endScale,
					0f
				).apply {
					duration = 200L
					interpolator = AccelerateInterpolator()
				} else null

			// The shrink starts after the fly-in scale finishes, so a shrinking copy lasts 893 ms
			// and a kept copy lasts 693 ms.
			val animateScale = AnimatorSet().apply {
				gotoZeroAnimation?.let {
					play(gotoZeroAnimation).after(scaleAnimation)
				} ?: run {
					play(scaleAnimation)
				}
			}

			val initialAnimation = AnimatorSet().apply {
				playTogether(
					animateTranslation,
					animateScale
				)
				// Copy i waits 300 × i ms, so three copies start at 0, 300 and 600 ms.
				startDelay = DELAY_BETWEEN_ANIMATIONS * i
				addListener(ItemFlyStartListener(flyingView, this@WheelItemFlyController, onStart))
				addListener(
					ItemFlyEndListener(
						flyingView,
						onProgress,
						i,
						this@WheelItemFlyController,
						shouldShrink
					)
				)
			}


			animations.add(initialAnimation)
		}

		// This set ends only after the last staggered flight, and only then are the copies removed
		// and onEnd called.
		val allAnimations = AnimatorSet().apply {
			playTogether(animations)
			addListener(FlyingViewsCleanupListener(this@WheelItemFlyController, onEnd, parent))
		}

		allAnimations.start()
		currentAnimatorSet = allAnimations
	}

	companion object {
		private const val DELAY_BETWEEN_ANIMATIONS = 300L

	}
}
