/*
 * Applies each frame's float value from a ValueAnimator to the target view, setting uniform scale,
 * X or Y translation, or alpha according to the type code given at construction.
 */
package com.jalralix.threetiles.main.view.view

import android.animation.ValueAnimator
import android.view.View

// The type value selects the update the target view receives.
class AnimatorUpdateDispatcher(private val target: Any, private val type: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both casts throw ClassCastException if the target is not a View or the animator does not
        // yield Float values.
        val view = target as View
        val value = animation.animatedValue as Float
        // Types 1 and 5 both scale uniformly; any other code leaves the view unchanged.
        when (type) {
            1 -> {
                view.scaleX = value
                view.scaleY = value
            }
            2 -> view.translationX = value
            3 -> view.translationY = value
            5 -> {
                view.scaleX = value
                view.scaleY = value
            }
            6 -> view.alpha = value
        }
    }
}
