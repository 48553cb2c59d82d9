/*
 * Animator listener that swaps images when an animation starts: the current drawable moves to the
 * previous image view, and the given bitmap becomes the current image.
 */
package com.jalralix.threetiles.main.view.view

import android.animation.Animator
import android.graphics.Bitmap
import android.view.View

class ImageSwapOnStartListener(
  private val metaImageView: MetaImageView,
  private val bitmap: Bitmap
): Animator.AnimatorListener {
  override fun onAnimationCancel(animation: Animator?) {
    //NOOP
  }

  override fun onAnimationEnd(animation: Animator?) {
    //NOOP
  }

  override fun onAnimationRepeat(animation: Animator?) {
    //NOOP
  }

  override fun onAnimationStart(animation: Animator?) {
    // push current view back
    metaImageView.previousImageView.setImageDrawable(metaImageView.currentImageView.drawable)

    // push next bitmap
    metaImageView.currentImageView.setImageBitmap(bitmap)

    // An earlier run may have hidden or faded the previous view, so it is made visible and fully
    // opaque before this animation plays.
    metaImageView.previousImageView.visibility = View.VISIBLE
    metaImageView.previousImageView.alpha = 1f
  }

}
