/*
 * Builds animators for view properties and wraps Lottie playback as an Animator. Most builders
 * drive a ValueAnimator over the given float keyframes and write each value to one view, or to
 * every view in a list. The translation builders for a single view use ObjectAnimator on the view
 * property instead. delayAnimator gives a timed animator with no target. The Lottie wrapper uses
 * it to start playback when the animator starts and to cancel playback when it ends. ViewAnimators
 * exposes some of the builders as plain functions that take the view first.
 */
package com.jalralix.threetiles.utils.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.addListener
import com.airbnb.lottie.LottieAnimationView
import kotlin.math.abs
import kotlin.math.roundToInt

fun View.alphaAnimator(vararg values: Float): ValueAnimator =
	ValueAnimator.ofFloat(*values).apply {
		addUpdateListener {
			val alpha = it.animatedValue as Float
			this@alphaAnimator.alpha = alpha
		}
	}

fun List<View>.alphaAnimator(vararg values: Float): ValueAnimator =
	ValueAnimator.ofFloat(*values).apply {
		addUpdateListener {
			val alpha = it.animatedValue as Float
			forEach { view -> view.alpha = alpha }
		}
	}

fun View.scaleXAnimator(vararg values: Float): ValueAnimator =
	ValueAnimator.ofFloat(*values).apply {
		addUpdateListener {
			val scale = it.animatedValue as Float
			this@scaleXAnimator.scaleX = scale
		}
	}

fun View.translationYAnimator(vararg values: Float): ValueAnimator =
	ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, *values)

fun View.translationXAnimator(vararg values: Float): ValueAnimator =
	ObjectAnimator.ofFloat(this, View.TRANSLATION_X, *values)

fun List<View>.translationYAnimator(vararg values: Float): ValueAnimator =
	ValueAnimator.ofFloat(*values).apply {
		addUpdateListener {
			val translationY = it.animatedValue as Float
			forEach { view -> view.translationY = translationY }
		}
	}

fun List<View>.scaleAnimator(vararg values: Float): ValueAnimator =
	ValueAnimator.ofFloat(*values).apply {
		addUpdateListener {
			val scale = it.animatedValue as Float
			forEach { view ->
				view.scaleX = scale
				view.scaleY = scale
			}
		}
	}

fun View.scaleAnimator(vararg values: Float): ValueAnimator =
	ValueAnimator.ofFloat(*values).apply {
		addUpdateListener {
			val scale = it.animatedValue as Float
			this@scaleAnimator.scaleX = scale
			this@scaleAnimator.scaleY = scale
		}
	}

fun LottieAnimationView.asAnimator(
	minFrame: Int = this.minFrame.roundToInt(),
	maxFrame: Int = this.maxFrame.roundToInt(),
	speed: Float = this.speed
): Animator {
	val lottieAnimationDuration = duration
	// Without a composition, the total frame count falls back to the requested frame range.
	val lottieAnimationFrames = composition?.durationFrames?.roundToInt() ?: (maxFrame - minFrame)
	val framesCount = abs(maxFrame - minFrame)
	// Scale the full animation duration to the played frame range and speed
	val durationDelta = if (lottieAnimationDuration == 0L || speed == 0f) {
		500L
	} else {
		abs(framesCount * lottieAnimationDuration / lottieAnimationFrames / speed).toLong()
	}
	val animation = delayAnimator(durationDelta)
	// Playback is configured and begun only when the animator starts, so it follows the animator's
	// place in a sequence.
	animation.addListener(onStart = {
		cancelAnimation()
		setMinAndMaxFrame(minFrame, maxFrame)
		this.speed = speed
		playAnimation()
	})
	animation.addListener(onEnd = {
		cancelAnimation()
	})
	return animation
}

fun delayAnimator(duration: Long): ValueAnimator =
	ValueAnimator.ofFloat(1f).apply {
		this.duration = duration
	}

/**
 * The animators above in their static call form, the view passed first.
 */
object ViewAnimators {

	fun alphaAnimator(view: View, vararg values: Float): ValueAnimator = view.alphaAnimator(*values)

	fun alphaAnimator(views: List<View>, vararg values: Float): ValueAnimator = views.alphaAnimator(*values)

	fun scaleAnimator(view: View, vararg values: Float): ValueAnimator = view.scaleAnimator(*values)

	fun translationXAnimator(view: View, vararg values: Float): ValueAnimator = view.translationXAnimator(*values)
}
