/*
 * Update listener that copies an animator's float value to the alpha of three view groups: views,
 * the optional hand and otherViews.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView

class OnboardingAlphaListener(private val views: List<View>,
                              private val handView: ImageView?,
                              private val otherViews: List<View>,
                              private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both branches set the same alpha on every view, so mode only labels direction:
        // showDimAndHand passes 0 with a 0 to 1 fade, and hideDimAndHand passes 1 with a 1 to 0
        // fade.
        when(mode) {
            0 -> {
                // views appear
                val alpha = animation.animatedValue as Float
                views.forEach { view ->
                    view.alpha = alpha
                }
                handView?.alpha = alpha
                otherViews.forEach { view ->
                    view.alpha = alpha
                }
            }
            else -> {
                // views disappear
                val alpha = animation.animatedValue as Float
                views.forEach { view ->
                    view.alpha = alpha
                }
                handView?.alpha = alpha
                otherViews.forEach { view ->
                    view.alpha = alpha
                }
            }
        }
    }
}
