/*
 * Starts an animator and suspends the calling coroutine until the animation ends or is cancelled,
 * then cancels the animator on the way out.
 */
package com.jalralix.threetiles.utils.animation

import android.animation.Animator
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Animator.startAndSuspend() {
    try {
        // Android calls onAnimationEnd after onAnimationCancel, so both listeners can fire; the
        // isCompleted checks keep the continuation from being resumed twice.
        suspendCancellableCoroutine<Unit> { cont ->
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) {
                    if (!cont.isCompleted) cont.resume(Unit)
                }

                override fun onAnimationEnd(animation: Animator) = Unit
            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    if (!cont.isCompleted) cont.resume(Unit)
                }
            })

            // The listeners are added before start() so that no end callback is missed.
            start()
        }
    } finally {
        // If the waiting coroutine is cancelled, this stops the animation as well.
        cancel()
    }
}
