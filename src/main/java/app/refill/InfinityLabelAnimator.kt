/*
 * Drives a crossfade between the two labels of an InfinityLabelView by mapping each animation
 * frame's value onto the time label alpha and the free label alpha.
 */
package app.refill

import android.animation.ValueAnimator
import com.jalralix.threetiles.game.view.view.InfinityLabelView

class InfinityLabelAnimator(
    private val view: InfinityLabelView,
    private val timeStartAlpha: Float,
    private val timeEndAlpha: Float,
    private val freeStartAlpha: Float,
    private val freeEndAlpha: Float
) : ValueAnimator.AnimatorUpdateListener {

    // Interpolates both label alphas linearly by the animated value.
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values. With value 0.5, start 1 and end 0, the alpha
        // becomes 0.5.
        val value = animation.animatedValue as Float
        view.binding.infinityTimeLabel.alpha =
            (timeEndAlpha - timeStartAlpha) * value + timeStartAlpha
        view.binding.infinityFreeLabel.alpha =
            (freeEndAlpha - freeStartAlpha) * value + freeStartAlpha
    }
}
