/*
 * Builds a looping bounce animation for a row of views. Each view gets four keyframe animators
 * (horizontal scale, vertical scale, rotation, vertical offset) that share one per-view stagger,
 * so the views pulse one after another. All of them play together, then pause for endDelay ms, and
 * the outer set restarts itself.
 */
package com.jalralix.threetiles.subscription.offer2

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import java.util.LinkedList

fun createOfferBoostersAnimator(
    views: List<View>,
    endDelay: Long = 500
): Animator {
    val animators = LinkedList<Animator>()
    // The smallest view height sets the offset amplitude for every view; minOf throws on an empty
    // list, so views must not be empty.
    val cupHeight = views.minOf { it.height }
    var index = 0
    views.forEach { view ->
        // Each view starts 7 frames (at 30 fps) after the previous one
        val totalDelay = index * 7 * 33.333332F

        // With that stagger, the view at index 2 waits 2 × 7 × 33.33 ≈ 466 ms after truncation to
        // Long.
        keyFrameAnimatorByFrames(
            0 to 1F,
            7 to 1.1F,
            15 to 1.04F,
            24 to 1.13F,
            31 to 1F
        ).apply {
            startDelay = totalDelay.toLong()
            // Keyframes are at 30 fps, so 31 frames ≈ 1033 ms puts the last keyframe at the end;
            // rotation (30 frames, 999 ms) and offset (35 frames, 1166 ms) follow the same rule.
            duration = 1033
            addUpdateListener { view.scaleX = it.animatedValue as Float }
            animators.add(this)
        }

        keyFrameAnimatorByFrames(
            0 to 1F,
            7 to 0.9F,
            15 to 1.055F,
            24 to 0.9600F,
            31 to 1F
        ).apply {
            startDelay = totalDelay.toLong()
            duration = 1033
            addUpdateListener { view.scaleY = it.animatedValue as Float }
            animators.add(this)
        }

        keyFrameAnimatorByFrames(
            0 to 0F,
            6 to 4.5F,
            13 to -8.5F,
            21 to 3.8F,
            30 to 0F
        ).apply {
            startDelay = totalDelay.toLong()
            duration = 999
            addUpdateListener { view.rotation = it.animatedValue as Float }
            animators.add(this)
        }

        // Holds still for 3 frames, then with a 200 px smallest height moves +20, −20, +8 px
        // before returning to 0.
        keyFrameAnimatorByFrames(
            0 to 0F,
            3 to 0F,
            11 to cupHeight * 0.1F,
            19 to cupHeight * -0.1F,
            27 to cupHeight * 0.04F,
            35 to 0F
        ).apply {
            startDelay = totalDelay.toLong()
            duration = 1166
            addUpdateListener { view.translationY = it.animatedValue as Float }
            animators.add(this)
        }

        index++
    }

    return AnimatorSet().apply {
        playTogether(animators)
    }.let { mainAnimator ->
        AnimatorSet().apply {
            playSequentially(
                mainAnimator,
                delayAnimator(endDelay)
            )
            // Restart when finished so the animation loops while its views are on screen
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The loop stops once any view has left the window.
                    if (views.all { it.isAttachedToWindow }) start()
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            // Started here, so the caller receives an animator that is already running and loops
            // until it is cancelled or its views leave the window.
            start()
        }
    }
}
