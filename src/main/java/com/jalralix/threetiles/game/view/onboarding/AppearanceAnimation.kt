/*
 * Fades views out or in over 250 ms at a linear rate, tied to a Lifecycle. Each call starts an
 * animator, then adds a lifecycle observer that cancels it on stop. The end listener removes that
 * observer, sets alpha back to 1 and calls the optional onEnd.
 */
package com.jalralix.threetiles.game.view.onboarding

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jalralix.threetiles.utils.animation.ViewAnimators

fun hideWithAlpha(
  views: List<View>,
  lifecycle: Lifecycle,
  onEnd: (() -> Unit)? = null
) {
  val animator = ViewAnimators.alphaAnimator(views, 1f, 0f)
  animator.duration = 250L
  animator.interpolator = LinearInterpolator()
  var animatorRef: Animator? = null
  var observerRef: DefaultLifecycleObserver? = null

  animator.addListener(object : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
      animatorRef = null
      observerRef?.let { lifecycle.removeObserver(it) }
      observerRef = null
      // A fade-out still ends at alpha 1 with visibility untouched, so onEnd sees the views fully
      // opaque.
      views.forEach {
        it.alpha = 1f
      }
      onEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
  })

  animator.start()
  // This is set after start(), and the observer below reads this reference, so a later stop still
  // finds the animator.
  animatorRef = animator

  // Stop a still running animation once the lifecycle stops.
  lifecycle.addObserver(object : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
      val animatorToCancel = animatorRef
      if (animatorToCancel != null) {
        // Animator.cancel also fires onAnimationEnd, so the listener above still removes this
        // observer, restores alpha and runs onEnd.
        animatorToCancel.cancel()
        animatorRef = null
      }
    }
  }.also { observerRef = it })
}

fun showWithAlpha(
  views: List<View>,
  lifecycle: Lifecycle,
  onEnd: (() -> Unit)? = null
) {
  // The views start visible and fully transparent, so the fade-in begins from nothing even if they
  // were gone.
  views.forEach {
    it.visibility = View.VISIBLE
    it.alpha = 0f
  }
  val animator = ViewAnimators.alphaAnimator(views, 0f, 1f)
  animator.duration = 250L
  animator.interpolator = LinearInterpolator()
  var animatorRef: Animator? = null
  var observerRef: DefaultLifecycleObserver? = null

  animator.addListener(object : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
      animatorRef = null
      observerRef?.let { lifecycle.removeObserver(it) }
      observerRef = null
      views.forEach {
        it.alpha = 1f
      }
      onEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
  })

  animator.start()
  animatorRef = animator

  // Stop a still running animation once the lifecycle stops.
  lifecycle.addObserver(object : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
      val animatorToCancel = animatorRef
      if (animatorToCancel != null) {
        // As in hideWithAlpha, cancel runs onAnimationEnd, which leaves the views at full alpha
        // and calls onEnd.
        animatorToCancel.cancel()
        animatorRef = null
      }
    }
  }.also { observerRef = it })
}
