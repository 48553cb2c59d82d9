/*
 * Animator listener that sets a view's scale to zero when an animation ends, so the view is left
 * collapsed even if the animation stopped early.
 */
package com.jalralix.threetiles.main.view.view

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.utils.view.scale

class ScaleDownOnEndListener(private val bigStarView: View): Animator.AnimatorListener {
  override fun onAnimationCancel(animator: Animator) {
    // NOOP
  }

  override fun onAnimationEnd(animator: Animator) {
    // This forces the final value even when a cancel stops the animation before its last keyframe.
    bigStarView.scale(0f)
  }

  override fun onAnimationRepeat(animator: Animator) {
    // NOOP
  }

  override fun onAnimationStart(animator: Animator) {
    // NOOP
  }
}
