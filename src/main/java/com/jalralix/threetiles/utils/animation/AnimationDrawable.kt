/*
 * Turns a frame-by-frame animation into a ValueAnimator that can be scheduled with other
 * animators, and reads a frame animation from an ImageView.
 */
package com.jalralix.threetiles.utils.animation

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import androidx.core.animation.addListener

fun AnimationDrawable.asAnimator(): ValueAnimator =
	delayAnimator(duration).apply {
		// Each start rewinds to the first frame.
		addListener(onStart = {
			selectDrawable(0)
			this@asAnimator.start()
		})
		addListener(onEnd = {
			stop()
		})
	}

val AnimationDrawable.duration: Long
	get() {
		var duration = 0L
		for (i in 0 until numberOfFrames) {
			duration += getDuration(i)
		}
		return duration
	}

fun ImageView.getAnimationDrawable(): AnimationDrawable? {
	return when (val drawable = drawable) {
		null -> null
		is AnimationDrawable -> drawable
		else -> null
	}
}
