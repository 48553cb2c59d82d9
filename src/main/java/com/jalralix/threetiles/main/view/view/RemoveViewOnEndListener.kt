/*
 * Animator listener that detaches the given FrameLayout from its root container when an animation
 * ends, which drops a temporary overlay together with its children.
 */
package com.jalralix.threetiles.main.view.view

import android.animation.Animator
import android.view.ViewGroup
import android.widget.FrameLayout

class RemoveViewOnEndListener(
  private val rootContainer: ViewGroup,
  private val frameLayout: FrameLayout
): Animator.AnimatorListener {

  override fun onAnimationCancel(animation: Animator) {
    // NOOP
  }

  override fun onAnimationEnd(animation: Animator) {
    // Android also calls this after a cancel, so the overlay is removed whether the animation
    // completes or is cancelled.
    rootContainer.removeView(frameLayout)
  }

  override fun onAnimationRepeat(animation: Animator) {
    // NOOP
  }

  override fun onAnimationStart(animation: Animator) {
    // NOOP
  }
}
