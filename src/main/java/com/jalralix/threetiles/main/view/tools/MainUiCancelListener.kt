/*
 * Animator listener that sets the given views to a fixed slide offset through
 * MainUiAnimation.setSlideOffset, and only on cancel; start, end and repeat do nothing.
 */
package com.jalralix.threetiles.main.view.tools

import android.animation.Animator
import android.view.View

class MainUiCancelListener(
    private val value: Float,
    private val index: Int,
    private val views: List<View>
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        MainUiAnimation.setSlideOffset(index, views, value)
    }

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit

}
