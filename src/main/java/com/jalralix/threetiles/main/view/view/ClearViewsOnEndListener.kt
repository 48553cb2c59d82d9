/*
 * Animator listener that empties the animation container of the given MetaImageView when an
 * animation ends; the other callbacks do nothing.
 */
package com.jalralix.threetiles.main.view.view

import android.animation.Animator

class ClearViewsOnEndListener(
  private val metaImageView: MetaImageView
): Animator.AnimatorListener {
  override fun onAnimationCancel(animation: Animator?) {
    // NOOP
  }

  override fun onAnimationEnd(animation: Animator?) {
    // Android also calls this after a cancel, so a cancelled animation clears the container too.
    metaImageView.animationContainer.removeAllViews()
  }

  override fun onAnimationRepeat(animation: Animator?) {
    // NOOP
  }

  override fun onAnimationStart(animation: Animator?) {
    // NOOP
  }
}
