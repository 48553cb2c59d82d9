/*
 * Each frame, this listener copies a float ValueAnimator's current value to an ImageView: action 0
 * sets rotation, and any other action scales it through the scale helper.
 */
package app.joker.animation

import android.animation.ValueAnimator
import android.widget.ImageView
import com.jalralix.threetiles.utils.view.scale

internal class ImageAlphaOrScaleUpdateListener(
    private val animator: ValueAnimator,
    private val view: ImageView,
    private val action: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Values are read from the captured animator, not from the callback parameter.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (action) {
            0 -> {
                view.rotation = animator.animatedValue as Float
            }
            else -> {
                view.scale(animator.animatedValue as Float)
            }
        }
    }
}
