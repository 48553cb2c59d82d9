/*
 * Drives either the lose dialog's revive-content update or a horizontal slide of an image,
 * depending on a private mode fixed by which public constructor is used.
 */
package com.jalralix.threetiles.loose

import android.animation.ValueAnimator
import android.widget.ImageView

class LooseAnimatorListener
private constructor(
    private val startX: Float,
    private val endX: Float,
    private val target: Any,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    constructor(startX: Float, endX: Float, target: GameLoseDialog) : this(startX, endX, target, 0)

    constructor(target: ImageView, startX: Float, endX: Float) : this(startX, endX, target, 1)

    override fun onAnimationUpdate(animation: ValueAnimator) {

        when (mode) {
            0 -> {
                GameLoseDialog.onReviveContentUpdate(startX, endX, target as GameLoseDialog, animation)
            }
            else -> {
                val factor =  animation.animatedValue as Float
                // Interpolates linearly from startX to endX: with startX 0, endX 100 and a value
                // of 0.25, translationX becomes 25.
                val x = startX + (endX - startX) * factor
                (target as ImageView).translationX = x
            }
        }
    }
}
