/*
 * Builds a looping idle shake for the gift item views that are visible at build time. Each item
 * gets scaleX and scaleY squash keyframes, a rotation wobble around baseRotation and a vertical
 * dip and jump, all staggered 165 ms per item. The shake set plays, then a 1000 ms pause follows,
 * and a listener restarts the whole set on end unless it was cancelled, so cancel() is what stops
 * the loop.
 */
package com.jalralix.threetiles.subscription.gift

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.jalralix.threetiles.databinding.DialogSubscriptionGiftBinding
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.animation.objectAnimator
import extensions.addTo
import java.util.LinkedList

fun buildGiftIdleAnimation(
    binding: DialogSubscriptionGiftBinding,
    baseRotation: Float
): Animator {

    val items = listOf(
        binding.booster1,
        binding.booster2,
        binding.booster3,
        binding.booster4,
        binding.booster5,
        binding.puzzle
    ).filter { it.visibility == View.VISIBLE }

    val shakeAnimations: MutableList<Animator> = LinkedList()

    items.forEachIndexed { boosterIndex, view ->

        val scaleRefillAnimationHeight = view.height

        // Five frames of 33 ms. The 693 and 726 ms durations below are 21 and 22 frames, the last
        // keyframe indices.
        val boosterDelay = boosterIndex * 5 * 33L

        keyFrameAnimatorByFrames(
            "scaleX",
            0 to 1f,
            5 to 1.1f,
            10 to 0.949f,
            15 to 1.101f,
            21 to 1f
        ).apply {
            startDelay = boosterDelay
            duration = 693
            interpolator = LinearInterpolator()
            addUpdateListener(GiftFrameUpdateListener(view, 0))
            addTo(shakeAnimations)
        }

        keyFrameAnimatorByFrames(
            "scaleY",
            0 to 1f,
            5 to 0.940f,
            10 to 1.066f,
            15 to 0.911f,
            21 to 1f
        ).apply {
            startDelay = boosterDelay
            duration = 693
            interpolator = LinearInterpolator()
            addUpdateListener(GiftFrameUpdateListener(view, 1))
            addTo(shakeAnimations)
        }

        keyFrameAnimatorByFrames(
            "rotation",
            0 to baseRotation,
            7 to baseRotation + 5.4f,
            14 to baseRotation - 3.3f,
            22 to baseRotation
        ).apply {
            startDelay = boosterDelay
            duration = 726
            interpolator = LinearInterpolator()
            addUpdateListener(
                GiftFrameUpdateListener(
                    view,
                    2
                )
            )
            addTo(shakeAnimations)
        }

        // Example: a 100 px tall item dips 15 px down, rises to 20 px above rest, dips again and
        // settles at 0.
        val jumpHeight = scaleRefillAnimationHeight * 0.2f
        val dipHeight = scaleRefillAnimationHeight * 0.15f
        objectAnimator(
            view,
            View.TRANSLATION_Y,
            0 to 0f,
            5 to dipHeight,
            11 to -jumpHeight,
            16 to dipHeight,
            22 to 0f
        ).apply {
            startDelay = boosterDelay
            duration = 726
            interpolator = LinearInterpolator()
            addTo(shakeAnimations)
        }
    }

    val shakeAnimationsSet = AnimatorSet().apply {
        playTogether(shakeAnimations)
    }

    val pauseAnimation = delayAnimator(1000)

    // Example: three visible items have delays of 0, 165 and 330 ms, so the shake set lasts 330 +
    // 726 = 1056 ms and each loop is about 2056 ms.
    return AnimatorSet().apply {
        playSequentially(shakeAnimationsSet, pauseAnimation)
        // Restart on end so the idle animation loops
        addListener(object : Animator.AnimatorListener {
            private var cancelled = false

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // start() here is the enclosing set's. Android reports end after cancel, and the
                // flag keeps a cancelled loop from restarting.
                if (!cancelled) start()
            }

            override fun onAnimationCancel(animation: Animator?) {
                cancelled = true
            }

            override fun onAnimationStart(animation: Animator?) {
                // Cleared so that a set started again after a cancel keeps looping.
                cancelled = false
            }
        })
    }
}
