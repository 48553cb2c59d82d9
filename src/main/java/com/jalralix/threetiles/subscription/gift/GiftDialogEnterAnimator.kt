/*
 * Builds the gift dialog's entrance: the root fades in over 200 ms, then every chosen gift item
 * pops in with a scale bounce and a rotation wobble. Items come from the gift values: one booster
 * view per booster gift, then the puzzle view if an unlimited gift is present. Each item starts
 * 165 ms after the one before it. Item views are set to scale zero while the animator is built, so
 * they stay hidden until the returned animator runs.
 */
package com.jalralix.threetiles.subscription.gift

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.jalralix.threetiles.databinding.DialogSubscriptionGiftBinding
import com.jalralix.threetiles.game.view.tray.TrayAnimatorUpdateListener
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.view.scale
import extensions.addTo
import app.refill.RefillAction
import java.util.LinkedList

fun buildDialogEnterAnimation(
    binding: DialogSubscriptionGiftBinding,
    giftTypeByIndex: Map<Int, RefillAction>,
    baseRotation: Float
): Animator = AnimatorSet().apply {
    val fadeInDuration = 200L
    val fadeInAnimation = ObjectAnimator.ofFloat(binding.root, View.ALPHA, 0f, 1f)
        .apply {
            duration = fadeInDuration
            interpolator = LinearInterpolator()
        }

    val itemScaleAnimationDuration = 363L
    val itemRotationAnimationDuration = 561L
    // Five frames of 33 ms, so 165 ms between item starts. The durations above are likewise 11 and
    // 17 frames of 33 ms, matching the last keyframe indices below.
    val itemApplyAnimationStartDelayAfterFirstFinished = 5 * 33L

    // One booster view per booster gift, then the puzzle view if such a gift is present
    val itemsOrder =
        listOf(binding.booster1, binding.booster2, binding.booster3, binding.booster4, binding.booster5)
            .subList(0, giftTypeByIndex.values.count { it is RefillAction.BoosterRefill }) +
            giftTypeByIndex.values.any { it is RefillAction.Unlimited }.takeIf { it }?.let {
                listOf(binding.puzzle)
            }.orEmpty()

    val itemApplyAnimations = LinkedList<Animator>()

    // Example: two booster gifts and one unlimited gift give booster1, booster2 and puzzle, with
    // delays of 0, 165 and 330 ms. More than five booster gifts would exceed the subList bound and
    // throw.
    itemsOrder.forEachIndexed { itemIndex, view ->

        val itemApplyAnimationStartDelay = itemIndex * itemApplyAnimationStartDelayAfterFirstFinished

        // View must be invisible
        view.scale(0.0f)

        keyFrameAnimatorByFrames(
            "scale",
            0 to 0f,
            6 to 1.11f,
            11 to 1f
        ).apply {
            startDelay = itemApplyAnimationStartDelay
            duration = itemScaleAnimationDuration
            interpolator = LinearInterpolator()
            addUpdateListener(TrayAnimatorUpdateListener(view, 9))
            addTo(itemApplyAnimations)
        }

        keyFrameAnimatorByFrames(
            "rotation",
            0 to baseRotation,
            5 to baseRotation + 26.7f,
            9 to baseRotation - 5.2f,
            14 to baseRotation,
            17 to baseRotation
        ).apply {
            startDelay = itemApplyAnimationStartDelay
            duration = itemRotationAnimationDuration
            interpolator = LinearInterpolator()
            addUpdateListener(TrayAnimatorUpdateListener(view, 10))
            addTo(itemApplyAnimations)
        }
    }

    // The item set starts only after the 200 ms fade, so the item at index 2 begins at 200 + 330 =
    // 530 ms.
    playSequentially(fadeInAnimation, AnimatorSet().apply {
        playTogether(itemApplyAnimations)
    })
}
