/*
 * Builds the exit animation of the triple-bonus dialog as one AnimatorSet played together. The
 * background, titles, counters and collect button fade from alpha 1 to 0 in 200 ms. Each booster
 * with a transition from buildBonusTransitionToButton, using the view returned by
 * hostButtonFinder, gets those animators retimed to start at 500 ms and last 350 ms.
 */
package app.booster.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.LinearInterpolator
import extensions.addTo
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.box.view.buildBonusTransitionToButton
import com.jalralix.threetiles.databinding.DialogTripleBonusBinding
import com.jalralix.threetiles.utils.animation.alphaAnimator
import java.util.LinkedList

fun buildDialogExitAnimation(
    binding: DialogTripleBonusBinding,
    boosterTypeByIndex: Map<Int, BoosterType>,
    hostButtonFinder: (BoosterType) -> View?
): Animator {
    val animators = LinkedList<Animator>()

    val views = listOf(
        binding.background,
        binding.title,
        binding.subtitle,
        binding.boosterTitle1,
        binding.boosterTitle2,
        binding.boosterTitle3,
        binding.boosterCounter1,
        binding.boosterCounter2,
        binding.boosterCounter3,
        binding.collectBtn
    )
    // This is a mutable copy; boosters whose transition is null are appended to it below.
    val viewsToHide = views.toMutableList()
    viewsToHide.alphaAnimator(1f, 0f).apply {
        duration = 200
        interpolator = LinearInterpolator()
        addTo(animators)
    }

    val boosters = listOf(
        binding.booster1,
        binding.booster2,
        binding.booster3
    )
        .subList(0, boosterTypeByIndex.size)

    boosters.forEachIndexed { index, boosterRoot ->
        val boosterType = boosterTypeByIndex[index] ?: return@forEachIndexed
        val boosterToButtonAnimatorList =
            buildBonusTransitionToButton(boosterRoot, hostButtonFinder(boosterType))

        // Without a transition to a host button the booster just fades out with the other views
        if (boosterToButtonAnimatorList == null) {
            viewsToHide += boosterRoot
        } else {
            boosterToButtonAnimatorList.forEach { animator ->
                animator.duration = 350L
                // The 500 ms delay lets the 200 ms fade finish before the boosters move to their
                // buttons, so the whole set ends at 850 ms.
                animator.startDelay = 500L
            }
            animators.addAll(boosterToButtonAnimatorList)
        }
    }

    return AnimatorSet().apply {
        playTogether(animators)
    }
}
