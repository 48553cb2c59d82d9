/*
 * Shows a booster count and pulses when a pending refill settles. While pending, setCounter shows
 * visibleAmount and arms a flag; the next non-pending call with a positive amount plays a scale
 * pulse. Only one animator exists at a time, and it is cancelled on detach, on becoming not
 * visible, or on a non-animated update.
 */
package com.jalralix.threetiles.game.view.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import app.refill2.BoosterState
import com.jalralix.threetiles.utils.view.scale

class CounterBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var animator: Animator? = null
    private var isCounterAnimationRequired = false

    private fun animateCounter() {
        cancelCounterAnimator()
        // Scale goes 1 to 1.15 and back twice over 666 ms, linearly, so each half-pulse takes
        // about 167 ms.
        animator = ValueAnimator.ofFloat(1f, 1.15f, 1f, 1.15f, 1f).apply {
            duration = 666L
            interpolator = LinearInterpolator()
            addUpdateListener { scale(it.animatedValue as Float) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Android's Animator also calls onAnimationEnd after a cancel, so the scale
                    // returns to 1 on cancel as well.
                    scale(1f)
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    private fun cancelCounterAnimator() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCounterAnimator()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This checks the view's own visibility rather than changedView's, so hiding an ancestor
        // does not cancel the pulse.
        if (getVisibility() != View.VISIBLE) {
            cancelCounterAnimator()
        }
    }

    fun setCounter(
        counter: BoosterState
    ) {
        if (counter.isPending) {
            text = counter.visibleAmount.toString()
            // Arms the pulse for the first non-pending update that follows one or more pending
            // ones.
            isCounterAnimationRequired = true
        } else {
            // For example, pending then amount 2 pulses, but pending then amount 0 just shows "0"
            // without animating.
            if (isCounterAnimationRequired && counter.amount > 0) {
                text = counter.amount.toString()
                animateCounter()
            } else {
                cancelCounterAnimator()
                text = counter.amount.toString()
            }
            // Clearing the flag limits each pending period to at most one pulse.
            isCounterAnimationRequired = false
        }
    }
}
