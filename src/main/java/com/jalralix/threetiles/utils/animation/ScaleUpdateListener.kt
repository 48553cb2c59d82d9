/*
 * Maps the animator's 0 to 1 value linearly onto the view's scale and alpha, using the limits held
 * in ScaleAnimationSpec.
 */
package com.jalralix.threetiles.utils.animation

import android.animation.ValueAnimator
import android.view.View

// mode 0 animates the view in, any other mode animates it out
class ScaleUpdateListener(
    val animation: ScaleAnimationSpec,
    val view: View,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                // The cast relies on the Float animators built by ScaleAnimationSpec; any other
                // value type throws ClassCastException.
                val percentage = animator.animatedValue as Float

                // At 0.5 the scale is (1.0 - 0.6) * 0.5 + 0.6 = 0.8 and the opacity is 0.5.
                val scale = (animation.startScale - animation.endScale) * percentage + animation.endScale

                val opacity = (animation.endAlpha - 0.0f) * percentage + 0.0f

                view.scaleX = scale
                view.scaleY = scale

                view.alpha = opacity
            }

            else -> {
                val percentage = animator.animatedValue as Float

                // This runs the enter path in reverse. At 0.5 the scale is 1 - 0.4 * 0.5 = 0.8 and
                // the alpha is 0.5; at 1 they are 0.6 and 0.
                val scale = animation.startScale - (animation.startScale - animation.endScale) * percentage
                val opacity = animation.endAlpha - (animation.endAlpha - 0f) * percentage
                view.scaleX = scale
                view.scaleY = scale
                view.alpha = opacity
            }
        }
    }
}
