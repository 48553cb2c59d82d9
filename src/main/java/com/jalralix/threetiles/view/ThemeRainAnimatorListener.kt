package com.jalralix.threetiles.view

import android.animation.Animator
import android.widget.ImageView

internal class ThemeRainAnimatorListener(
    private val rainView: ThemeRainView,
    private val fallingItem: ThemeRainView.Drop,
    private val imageView: ImageView
) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit

    /**
     * On end the animator and its falling item are dropped from the view's lists and the image
     * view is handed to recycleView.
     */
    override fun onAnimationEnd(animation: Animator) {
        rainView.animators.remove(animation)
        rainView.drops.remove(fallingItem)
        rainView.recycleView(imageView)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
