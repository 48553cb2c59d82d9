/*
 * Each frame, this listener copies a float ValueAnimator's current value to a TileView: action 0
 * drives rotation, and any other action drives overlayAlpha.
 */
package app.joker.animation

import android.animation.ValueAnimator

internal class RotationOrAlphaUpdateListener(
    private val animator: ValueAnimator,
    private val listener: TileView,
    private val action: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (action) {
            0 -> {
                listener.rotation = animator.animatedValue as Float
            }
            else -> {
                listener.overlayAlpha = animator.animatedValue as Float
            }
        }
    }
}
