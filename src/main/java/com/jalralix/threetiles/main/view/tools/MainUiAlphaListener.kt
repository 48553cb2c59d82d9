/*
 * Animator update listener that passes each animated float, with its index and views, to
 * MainUiAnimation.setSlideOffset.
 */
package com.jalralix.threetiles.main.view.tools

import android.animation.ValueAnimator
import android.view.View

class MainUiAlphaListener(private val index: Int,
                          private val views: List<View>) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        MainUiAnimation.setSlideOffset(
            index,
            views,
            animation.animatedValue as Float
        )
    }
}
