/*
 * Animator update listener that runs one of two per-frame behaviours, chosen by which constructor
 * built it. In one mode it blends eight corner radii from the shared start value toward the stored
 * radii and passes them, with a clip rectangle, to the owner. In the other mode it hands the frame
 * to WheelView's rotate-to-target update. The fields e, f and g hold different types in each mode
 * and are cast back on every frame, so their contents must match b.
 */
package com.google.android.material.search

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.graphics.Rect
import animation.LerpMath
import com.jalralix.threetiles.wheel.WheelView
import java.io.Serializable
import kotlin.jvm.internal.x0

public class m_2 : AnimatorUpdateListener {
    // Selects which of the two update behaviours this instance runs.
    @JvmField
    public val b: Int

    /**
     * Holds the r_2 owner in mode 0 and the WheelView in mode 1.
     */
    @JvmField
    public val e: Any

    @JvmField
    public val f: Serializable

    @JvmField
    public val g: Any

    @JvmField
    public val c: Float

    /**
     * Sets mode 1, so every frame goes to WheelView.updateRotateToTarget with these four values.
     */
    public constructor(targetTimberView: WheelView, targetTimberInitialParams: x0, timberTargetParams: x0, timberScale: Float) {
        this.b = 1
        this.e = targetTimberView
        this.f = targetTimberInitialParams
        this.g = timberTargetParams
        this.c = timberScale
    }

    /**
     * Sets mode 0; initialRadii needs at least eight entries, because each frame reads indices 0
     * to 7.
     */
    public constructor(owner: r_2, startValue: Float, initialRadii: FloatArray, clipRect: Rect) {
        this.b = 0
        this.c = startValue
        this.g = clipRect
        this.e = owner
        this.f = initialRadii
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Any b other than 0 takes the wheel path.
        when (this.b) {
            0 -> {
                val owner = this.e as r_2
                val initial = this.f as FloatArray
                val clipRect = this.g as Rect
                val progress = valueAnimator.animatedFraction
                // Each entry is LerpMath.lerp of c and initial[i] at the animated fraction, so all
                // eight radii move from the same start value at one shared pace.
                val entries = floatArrayOf(LerpMath.lerp(c, initial[0], progress), LerpMath.lerp(c, initial[1], progress), LerpMath.lerp(c, initial[2], progress), LerpMath.lerp(c, initial[3], progress), LerpMath.lerp(c, initial[4], progress), LerpMath.lerp(c, initial[5], progress), LerpMath.lerp(c, initial[6], progress), LerpMath.lerp(c, initial[7], progress))
                owner.c.updateClipBoundsAndCornerRadii(clipRect, entries)
            }
            else -> WheelView.updateRotateToTarget(this.e as WheelView, this.f as x0, this.g as x0, this.c, valueAnimator)
        }
    }
}
