/*
 * Provides two one-shot scale animations for a button view, each started at once and returned so
 * the caller can keep or cancel it. Both feed frames through TrayAnimatorUpdateListener, then
 * reset the scale in onAnimationEnd so the view is left at exactly 1f.
 */
package com.jalralix.threetiles.game.view.tray

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

/**
 * A 200 ms pulse from 1 to 1.2 and back to 1 at constant speed, using listener kind 1 to set
 * scaleX and scaleY together.
 */
fun View.animateExtensionsButtonClicked(): Animator {
    return ValueAnimator.ofFloat(1f, 1.2f, 1f)
            .apply {
                duration = 200L
                interpolator = LinearInterpolator()

                addUpdateListener(TrayAnimatorUpdateListener(
                        this@animateExtensionsButtonClicked,
                        1
                ))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Cancelling the animator also dispatches onAnimationEnd, so even an
                        // interrupted pulse leaves the view at full size.
                        scaleX = 1f
                        scaleY = 1f
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
            }
            .also { it.start() }
}

fun View.hideExtensionButton(): Animator {
    // The three values split the timeline evenly: the view grows to 1.3 over the first half of the
    // interpolated fraction, then shrinks to 0 over the second half.
    return ValueAnimator.ofFloat(1f, 1.3f, 0f)
            .apply {
                duration = 500L
                interpolator = LinearOutSlowInInterpolator()
                addUpdateListener(TrayAnimatorUpdateListener(this@hideExtensionButton, 0))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // INVISIBLE keeps the view's layout space, and scale is restored to 1 so
                        // the view appears at full size when it is next made visible.
                        visibility = View.INVISIBLE
                        scaleX = 1f
                        scaleY = 1f
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
            }
            .also { it.start() }
}
