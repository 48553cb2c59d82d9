/*
 * Animation update listener with two uses chosen by constructor: fading the alpha of a
 * DialogDecorView, or moving one side's progress on a RoundedCornerView. The animated value is
 * read as a Float, so the animator must produce floats.
 */
package com.jalralix.threetiles.view

import android.animation.ValueAnimator
import android.view.View
import app.widget.RoundedCornerView

// mode 0 fades a DialogDecorView, mode 1 drives the progress of a RoundedCornerView
internal class DialogDecorAlphaListener private constructor(
    private val mode: Int,
    private val target: View,
    private val visible: Boolean
) : ValueAnimator.AnimatorUpdateListener {

    constructor(target: DialogDecorView, visible: Boolean) : this(0, target, visible)

    constructor(visible: Boolean, target: RoundedCornerView) : this(1, target, visible)

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> {
                val dialogDecorView = target as DialogDecorView
                val progress = valueAnimator.animatedValue as Float
                // While the top-left above image has zero width, the view stays fully transparent
                // whatever the progress.
                dialogDecorView.alpha = if (dialogDecorView.decorImages.leftTopAbove.width == 0) {
                    0F
                } else {
                    // Fades in when visible, fades out otherwise: progress 0.25 gives alpha 0.25
                    // or 0.75.
                    if (visible) progress else 1.0F - progress
                }
            }
            else -> {
                val spot = target as RoundedCornerView
                val progress = valueAnimator.animatedValue as Float
                // Here visible picks which side is driven, not the direction: true sets
                // leftProgress, false sets rightProgress.
                if (visible) {
                    spot.leftProgress = progress
                } else {
                    spot.rightProgress = progress
                }
            }
        }
    }
}
