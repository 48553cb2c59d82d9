/*
 * Utilities for tracking and stopping animators. A tracked animator removes itself from its
 * collection when it ends. Lists of animators can be cancelled silently or driven to their end
 * states. An animator can also be tied to a lifecycle event so that it is cancelled when that
 * event arrives.
 */
package com.jalralix.threetiles.utils.animation

import android.animation.Animator
import android.animation.AnimatorSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jalralix.threetiles.utils.lifecycle.doOnPauseOnce
import com.jalralix.threetiles.utils.lifecycle.doOnStopOnce

fun Animator.attachTo(collection: MutableCollection<Animator>): Animator {
	collection.add(this)
	addListener(object : Animator.AnimatorListener {
		override fun onAnimationRepeat(animation: Animator?) = Unit

		override fun onAnimationEnd(animation: Animator?) {
			collection.remove(this@attachTo)
		}

		override fun onAnimationCancel(animation: Animator?) = Unit

		override fun onAnimationStart(animation: Animator?) = Unit
	})
	return this
}

/**
 * Listeners are removed before cancelling, so no end callbacks fire, and the listener added by
 * attachTo cannot remove items from the list while it is being iterated.
 */
fun MutableList<Animator>.cancelAnimatorsAndClear() {
	forEach { it.cancelWithoutNotification() }
	clear()
}

fun MutableList<Animator>.completeAnimatorsAndClear() {
	// Ending an animator may add new ones to the list, so repeat until it stays empty
	while (isNotEmpty()) {
		val list = toList()
		clear()
		list.forEach { animator ->
			if (animator.isRunning) {
				animator.end()
			}
		}
	}
	clear()
}

fun Animator.cancelWhenEvent(
	lifecycle: Lifecycle,
	event: Lifecycle.Event,
	withoutNotification: Boolean = false
) {
	val cancelAnimation = {
		if (withoutNotification) {
			this.cancelWithoutNotification()
		} else {
			this.cancel()
		}
	}
	// A cancel is registered only for pause, stop and destroy; all other events are ignored.
	when (event) {
		Lifecycle.Event.ON_CREATE -> Unit
		Lifecycle.Event.ON_START -> Unit
		Lifecycle.Event.ON_RESUME -> Unit
		Lifecycle.Event.ON_PAUSE -> lifecycle.doOnPauseOnce {
			cancelAnimation()
		}
		Lifecycle.Event.ON_STOP -> lifecycle.doOnStopOnce {
			cancelAnimation()
		}
		Lifecycle.Event.ON_DESTROY -> {
			lifecycle.addObserver(object : DefaultLifecycleObserver {
				override fun onDestroy(owner: LifecycleOwner) {
					cancelAnimation()
				}
			})
		}
		Lifecycle.Event.ON_ANY -> Unit
	}
}

fun Animator.cancelWithoutNotification() {
	removeAllListeners()
	if (isRunning) {
		cancel()
	}
}

fun AnimatorSet.maxDuration(): Long =
	if (childAnimations.isEmpty()) {
		0L
	} else {
		childAnimations.maxOf {
			it.duration
		}
	}

/**
 * Example: children of 300 ms with a 200 ms delay and 400 ms with no delay give 500.
 */
fun AnimatorSet.maxDurationWithStartDelay(): Long =
	if (childAnimations.isEmpty()) {
		0L
	} else {
		childAnimations.maxOf {
			it.duration + it.startDelay
		}
	}
