/*
 * Animator listener that calls createImageAnimatorReset on a MetaImageView when an animation ends;
 * the start, repeat and cancel callbacks are empty.
 */
package com.jalralix.threetiles.main.view.view

import android.animation.Animator

class ResetOnEndListener(
  private val metaImageView: MetaImageView
) : Animator.AnimatorListener {
  override fun onAnimationCancel(animation: Animator?) {
    // NOOP
  }

  override fun onAnimationEnd(animation: Animator?) {
    metaImageView.createImageAnimatorReset()
  }

  override fun onAnimationRepeat(animation: Animator?) {
    // NOOP
  }

  override fun onAnimationStart(animation: Animator?) {
    // NOOP
  }
}
