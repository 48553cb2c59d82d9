package com.jalralix.threetiles.view

import android.animation.Animator
import android.widget.ImageView

internal class ThemeRainAnimatorListener(
    private val rainView: ThemeRainView,
    private val fallingItem: ThemeRainView.FallingItem,
    private val imageView: ImageView
) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit

    /**
     * On end the animator and its falling item are dropped from the view's lists and the image
     * view is handed to recycleImage.
     */
    override fun onAnimationEnd(animation: Animator) {
        rainView.animators.remove(animation)
        rainView.fallingItems.remove(fallingItem)
        rainView.recycleImage(imageView)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
