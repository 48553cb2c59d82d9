/*
 * Maps an animation's linear progress to eased progress using the chosen quadratic, cubic or sine
 * in-out formula.
 */
package db

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow

/**
 * An animator interpolator that follows the given easing curve.
 */
class EasedInterpolator(private val type: EasingType) : Interpolator {

    override fun getInterpolation(input: Float): Float = when (type) {
        // Both halves meet at 0.5: 2*0.25 = 0.5 and 1 - 1^2/2 = 0.5.
        EasingType.QUAD_IN_OUT ->
            if (input < 0.5f) 2f * input * input else 1f - (-2f * input + 2f).pow(2) / 2f
        EasingType.CUBIC_IN_OUT ->
            if (input < 0.5f) 4f * input * input * input else 1f - (-2f * input + 2f).pow(3) / 2f
        EasingType.SINE_IN_OUT ->
            (-(cos(PI * input) - 1) / 2).toFloat()
    }
}
