/*
 * Builds the exit animation of the box dialog. Each booster and puzzle bonus view is handled in
 * one of three ways, chosen by the exit type: it fades out with the dialog controls, it flies to
 * its goods button, or it flies to the refill view. buildBoxExitAnimation passes every bonus
 * through addExitAnimations. That call appends animators to a shared list and views to a shared
 * fade list. The fade list must be complete before the single alpha animator is built. The whole
 * set then plays at once, and onReadyToOuterRefill runs when it ends.
 */
package com.jalralix.threetiles.box.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Path
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.core.view.isVisible

import animators.AnimatorCollector

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.databinding.DialogBoxBinding
import com.jalralix.threetiles.databinding.ViewBoxBonusBinding
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.view.refill.RefillView

import app.levels.CollectionId

import tle.refill.RefillPriorities

import app.refill.RefillAction

import java.util.LinkedList

fun buildBoxExitAnimation(
    binding: DialogBoxBinding,
    exitType: BaseBoxDialogViewModel.ExitType,
    boosters: Map<BoosterType, ViewBoxBonusBinding>,
    puzzles: Map<CollectionId, ViewBoxBonusBinding>,
    refillView: RefillView?,
    goodsViewFinder: (RefillAction) -> View?,
    onReadyToOuterRefill: () -> Unit
): Animator {
    val viewsToHide = mutableListOf(
        binding.background,
        binding.boxCycle,
        binding.boxOpen,
        binding.doubleBtn,
        binding.normalBtn,
        binding.secondaryBtn,
        binding.normalAdBadge
    )
    // mainBinding below uses maxBy. On equal priorities it keeps the first pair, and boosters come
    // before puzzles. maxBy throws when both maps are empty, so OuterRefill needs at least one
    // bonus.
    val animators = mutableListOf<Animator>()
    // Bonus with the highest refill priority; only chosen for the outer refill
    val mainBinding: ViewBoxBonusBinding? = if (exitType == BaseBoxDialogViewModel.ExitType.OuterRefill) {
        (boosters.map { with(RefillPriorities) { RefillAction.BoosterRefill(it.key).refillPriority } to it.value } +
                puzzles.map { with(RefillPriorities) { RefillAction.Unlimited.refillPriority } to it.value })
            .maxBy { it.first }.second
    } else {
        // mainBinding is read only in the OuterRefill branch of addExitAnimations.
        null
    }
    boosters.forEach { (boosterType, binding) ->
        addExitAnimations(
            exitType,
            viewsToHide,
            goodsViewFinder,
            animators,
            refillView,
            mainBinding,
            binding,
            RefillAction.BoosterRefill(boosterType)
        )
    }
    // All puzzles share RefillAction.Unlimited, so goodsViewFinder gets the same action for each
    // of them.
    puzzles.forEach { (_, binding) ->
        addExitAnimations(
            exitType,
            viewsToHide,
            goodsViewFinder,
            animators,
            refillView,
            mainBinding,
            binding,
            RefillAction.Unlimited
        )
    }
    // The fade is created after both loops so it includes the bonus views they appended. It lasts
    // 200 ms with no delay, so it finishes before the 500 ms delayed flights to buttons begin.
    val alphaAnimator = viewsToHide.alphaAnimator(1f,
        0f
    ).apply {
        duration = 200
        interpolator = LinearInterpolator()
        AnimatorCollector.addTo(this, animators)
    }
    val set = AnimatorSet()
    set.playTogether(animators)
    set.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) = Unit

        // Android also calls onAnimationEnd after a cancel. The callback therefore runs on a
        // normal finish and on a cancel, for every exit type.
        override fun onAnimationEnd(animation: Animator) {
            onReadyToOuterRefill()
        }

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator) = Unit
    })
    return set
}

/**
 * Adds the animation for one bonus. Any bonus that gets no flight animator is put into viewsToHide
 * as a whole and fades out.
 */
private fun addExitAnimations(
    exitType: BaseBoxDialogViewModel.ExitType,
    viewsToHide: MutableList<View>,
    goodsViewFinder: (RefillAction) -> View?,
    animators: MutableList<Animator>,
    refillView: RefillView?,
    mainBinding: ViewBoxBonusBinding?,
    binding: ViewBoxBonusBinding,
    boosterType: RefillAction
) {
    when (exitType) {
        BaseBoxDialogViewModel.ExitType.NoRefill -> {
            viewsToHide += binding.root
        }
        BaseBoxDialogViewModel.ExitType.OuterRefill -> {
            // The check compares references, so it matches only the exact binding picked as
            // highest priority.
            val sameItem = mainBinding === binding
            val animator = buildBonusTransitionToTheCenter(
                binding,
                refillView
            )

            if (animator == null) {
                viewsToHide += binding.root
                return
            }

            if (sameItem) {
                // Lifts the main bonus above its siblings, so it lands on top. Only the main bonus
                // keeps its counter visible.
                binding.root.translationZ = 10F
            } else {
                if (binding.bonusCounter.isVisible) {
                    viewsToHide += binding.bonusCounter
                }
            }

            if (binding.infinityBackground.isVisible) {
                viewsToHide += binding.infinityBackground
            }
            if (binding.infinityBadge.isVisible) {
                viewsToHide += binding.infinityBadge
            }

            binding.boom.isVisible = true
            animators += animator
        }
        else -> {
            // Every exit type other than NoRefill and OuterRefill sends the bonus toward the view
            // that goodsViewFinder returns for its action.
            val lottieAnimator = buildBonusTransitionToButton(binding.root, goodsViewFinder.invoke(boosterType))
            if (lottieAnimator == null) {
                viewsToHide += binding.root
                return
            }
            if (binding.bonusCounter.isVisible) {
                viewsToHide += binding.bonusCounter
            }
            if (binding.infinityBackground.isVisible) {
                viewsToHide += binding.infinityBackground
            }
            if (binding.infinityBadge.isVisible) {
                viewsToHide += binding.infinityBadge
            }
            binding.boom.isVisible = true
            animators += lottieAnimator
        }
    }
}

/**
 * Returns a path in translation coordinates. It starts at the current translation and ends at the
 * translation that places the view center on (x, y). Example: center at (100, 200), zero
 * translation, target (300, 500). This gives the end point (200, 300) and the control point (240,
 * 100), so the path arcs.
 */
private fun View.buildFlightPath(
    x: Int,
    y: Int
): Path {
    // Bounds are measured without rotation so the path starts from the real center
    val savedRotation = rotation
    rotation = 0f
    val rect = getBoundsOnScreen()
    // The rotation is restored so the bounds measurement leaves no visible change.
    rotation = savedRotation
    return Path().apply {
        val absX = x - rect.centerX().toFloat() + translationX
        val absY = y - rect.centerY().toFloat() + translationY
        moveTo(translationX, translationY)
        val controlX = absX * 1.2f
        val controlY = absY / 3
        quadTo(controlX, controlY, absX, absY)
    }
}

fun buildBonusTransitionToButton(
    boosterView: View,
    buttonView: View?
): List<Animator>? {
    val childAnimators = LinkedList<Animator>()
    // With no target button the caller receives null and fades the whole bonus instead.
    if (buttonView == null) {
        return null
    }

    val buttonRect = buttonView.getBoundsOnScreen()
    // A single animator drives both TRANSLATION_X and TRANSLATION_Y along the path.
    ObjectAnimator.ofFloat(
        boosterView,
        View.TRANSLATION_X,
        View.TRANSLATION_Y,
        boosterView.buildFlightPath(
            buttonRect.centerX(),
            buttonRect.centerY()
        )
    ).apply {
        duration = 500L
        startDelay = 500L
        interpolator = AccelerateDecelerateInterpolator()
        AnimatorCollector.addTo(this, childAnimators)
    }

    // The scale starts from the current scaleX, but never from below 0.3, and ends at 0.6.
    boosterView.scaleAnimator(maxOf(boosterView.scaleX, 0.3f),
        0.6f
    ).apply {
        duration = 500L
        startDelay = 500L
        interpolator = LinearInterpolator()
        AnimatorCollector.addTo(this, childAnimators)
    }

    return childAnimators
}

@SuppressLint("Recycle")
fun buildBonusTransitionToTheCenter(
    boosterBinding: ViewBoxBonusBinding,
    refillView: RefillView?
): List<Animator>? {
    val childAnimators = LinkedList<Animator>()
    if (refillView == null) {
        return null
    }
    val localRect = refillView.getBoundsOnScreen()

    // The target is computed from the left and top edges plus half the view size, using integer
    // division.
    ObjectAnimator.ofFloat(
        boosterBinding.root,
        View.TRANSLATION_X,
        View.TRANSLATION_Y,
        boosterBinding.root.buildFlightPath(
            localRect.left + refillView.width / 2,
            localRect.top + refillView.height / 2
        )
    ).apply {
        duration = 350L
        startDelay = 0L
        interpolator = AccelerateDecelerateInterpolator()
        AnimatorCollector.addTo(this, childAnimators)
    }

    // Only the inner bonus is scaled, until its width matches goodViewSize. Example: width 200 and
    // goodViewSize 80 give a scale of 0.4.
    boosterBinding.bonus.scaleAnimator(boosterBinding.bonus.scaleX,
        refillView.goodViewSize.toFloat() / boosterBinding.bonus.width
    ).apply {
        duration = 350L
        startDelay = 0L
        interpolator = LinearInterpolator()
        AnimatorCollector.addTo(this, childAnimators)
    }

    // Given one value, the animator runs from the current rotation to 0, so the bonus lands
    // upright.
    ObjectAnimator.ofFloat(
        boosterBinding.root,
        View.ROTATION,
        0f
    ).apply {
        duration = 350L
        startDelay = 0L
        interpolator = LinearInterpolator()
        AnimatorCollector.addTo(this, childAnimators)
    }

    return childAnimators
}
