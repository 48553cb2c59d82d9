/*
 * Holds one animated view with its timing and optional keyframe tracks; branch 0 of
 * AnimationUpdateListener reads the fraction fields and sets isFinished.
 */
package app.animation

import android.graphics.PointF
import android.view.View

data class Particle(
        val view: View,
        val startDelay: Long,
        val duration: Long,

        val initialTranslationX: Float,
        val initialTranslationY: Float,
        val offsetX: Keyframes<Float>? = null,
        val offsetY: Keyframes<Float>? = null,
        val offsetXY: Keyframes<PointF>? = null,
        val scale: Keyframes<Float>? = null,
        val rotation: Keyframes<Float>? = null,
        val alpha: Keyframes<Float>? = null
) {
    /**
     * These are fractions of the animator's whole run, not milliseconds; reset zeroes them and
     * clears isFinished.
     */
    var startDelayFraction = 0f
    var durationFraction = 0f
    var isFinished = false

    fun reset() {
        startDelayFraction = 0f
        durationFraction = 0f
        isFinished = false
    }
}
