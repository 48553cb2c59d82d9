/*
 * Animator listener that hides the previous image view of a MetaImageView when an animation
 * finishes; start, repeat and cancel do nothing.
 */
package com.jalralix.threetiles.main.view.view

import android.animation.Animator
import android.view.View

class HideOnEndListener(private val metaImageView: MetaImageView): Animator.AnimatorListener {
  override fun onAnimationCancel(animation: Animator?) {
    // NOOP
  }

  override fun onAnimationEnd(animation: Animator?) {
    // INVISIBLE rather than GONE hides the view but keeps its layout space, so sibling positions
    // do not shift.
    metaImageView.previousImageView.visibility = View.INVISIBLE
  }

  override fun onAnimationRepeat(animation: Animator?) {
    // NOOP
  }

  override fun onAnimationStart(animation: Animator?) {
    // NOOP
  }
}
