/*
 * Supplies enter and exit animators for a dialog view. Each one runs a value from 0 to 1 over 200
 * ms with a decelerating curve, and ScaleUpdateListener maps that fraction onto scale and alpha
 * using the constants below. The enter animator also gets ScaleStartListener, which shrinks the
 * view and hides it when the animator starts.
 */
package com.jalralix.threetiles.utils.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import campaign.DialogAnimator

class ScaleAnimationSpec : DialogAnimator() {
    val interpolator: DecelerateInterpolator = DecelerateInterpolator(1.5f)
    val animationDuration = 200L

    override fun getDuration(): Long = animationDuration
    override fun createEnterAnimator(view: View): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = animationDuration
        animator.interpolator = interpolator

        animator.addListener(
            ScaleStartListener(view, this)
        )

        animator.addUpdateListener(
            ScaleUpdateListener(this, view, 0)
        )

        return animator
    }


    override fun createExitAnimator(view: View): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = animationDuration
        animator.interpolator = interpolator

        // No start listener is needed here because the first update, at fraction 0, already gives
        // scale 1 and alpha 1.
        animator.addUpdateListener(
            ScaleUpdateListener(this, view, 1)
        )
        return animator
    }

    val startAlpha = 0.0f
    val endAlpha = 1.0f
    /**
     * This is the small size: the view starts at it on enter and reaches it on exit.
     */
    val endScale = 0.6f
    val startScale = 1.0f
}
