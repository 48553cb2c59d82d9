/*
 * Plays a short tick on the wheel pin image: each call cancels any running tick, swings the pin
 * from its current rotation to -74 degrees and back to 0, and the pivot set on resize decides the
 * point it swings around.
 */
package com.jalralix.threetiles.wheel

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import kotlin.math.roundToLong
import tile.master.connect.matching.game.R

class WheelPinView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.ic_wheel_pin)
    }

    private var tickAnimator: Animator? = null

    fun animatePin() {
        tickAnimator?.cancelWithoutNotification()

        val rotateFrom = rotation
        val rotateTo = 0f
        val rotateComplete = -74f

        // Duration scales with the distance still left to -74: from rotation 0 it is 150 ms, from
        // -37 it is 75 ms, and from -74 it is 0.
        val animDuration = ((rotateComplete - rotation) / rotateComplete * 150).roundToLong()
        tickAnimator = ValueAnimator.ofFloat(rotateFrom, rotateComplete, rotateTo).apply {
            duration = animDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { rotation = it.animatedValue as Float }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tickAnimator?.cancelWithoutNotification()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The pivot is centered horizontally and sits 1/2.76 of the height from the top, which is
        // above the pin's middle.
        pivotX = w / 2f
        pivotY = h / 2.76f
    }
}
