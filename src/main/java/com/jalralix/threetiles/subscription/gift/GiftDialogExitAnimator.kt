/*
 * Builds the gift dialog's exit: the background, crown, title, subtitle, counters and collect
 * button fade from opaque to transparent over 200 ms at a linear pace. A single alpha animator is
 * built from the view list and collected into fadeOutAnimations, which the set plays together.
 */
package com.jalralix.threetiles.subscription.gift

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.jalralix.threetiles.databinding.DialogSubscriptionGiftBinding
import com.jalralix.threetiles.utils.animation.alphaAnimator
import extensions.addTo
import java.util.LinkedList

fun buildDialogExitAnimation(
    binding: DialogSubscriptionGiftBinding
): Animator = AnimatorSet()
    .apply {
        val fadeOutAnimations = LinkedList<Animator>()
        val fadeOutDuration = 200L
        val fadeOutAnimationViews = listOf(
            binding.background,
            binding.imvCrown,
            binding.title,
            binding.subtitle,
            binding.boosterCounter1,
            binding.boosterCounter2,
            binding.boosterCounter3,
            binding.boosterCounter4,
            binding.boosterCounter5,
            binding.puzzleCounter,
            binding.collectBtn
        ).toMutableList<View>()

        fadeOutAnimationViews.alphaAnimator(1f, 0f)
            .apply {
                duration = fadeOutDuration
                interpolator = LinearInterpolator()
                addTo(fadeOutAnimations)
            }

        val itemsOrder = listOf(
            binding.booster1,
            binding.booster2,
            binding.booster3,
            binding.booster4,
            binding.booster5,
            binding.puzzle
        )

        fadeOutAnimationViews += itemsOrder.filter { it.visibility == View.VISIBLE }

        // The collected list holds the one alpha animator added above.
        playTogether(fadeOutAnimations)
    }
