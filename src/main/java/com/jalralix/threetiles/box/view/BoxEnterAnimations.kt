/*
 * Builds the box dialog's entry sequence as one Animator that the caller starts. Three phases run
 * in order: the background and box fade and bounce in, a fixed 1133 ms pause follows, then the
 * hidden buttons and the bonus popups appear together. When the first phase ends, the box's own
 * open animation plays, and BoxCycleStarter runs when it finishes. Offsets and the button list are
 * read at build time, so the views must already be laid out.
 */
package com.jalralix.threetiles.box.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.lottie.doOnEndOnce
import com.jalralix.threetiles.databinding.DialogBoxBinding
import com.jalralix.threetiles.databinding.ViewBoxBonusBinding
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.scaleAnimator

fun buildBoxEnterAnimation(
    binding: DialogBoxBinding,
    bonuses: List<ViewBoxBonusBinding>,
    beforeOpenAction: () -> Unit,
    boosterEndAction: () -> Unit
): Animator {
    val backgroundAnimator = ObjectAnimator.ofFloat(binding.background, View.ALPHA, 0f, 1f).apply {
        duration = 200L
        interpolator = LinearInterpolator()
    }

    val boxOpenWrapperAlphaAnimator = ObjectAnimator.ofFloat(binding.boxOpen, View.ALPHA, 0f, 1f).apply {
        duration = 200L
        interpolator = LinearInterpolator()
    }

    // The box overshoots to 105% before settling at full size, so it appears to pop.
    val bounceAnimation1 = binding.boxOpen.scaleAnimator(0.6f, 1.05f, 1f).apply {
        duration = 350L
        interpolator = AccelerateDecelerateInterpolator()
    }

    val showAnimations = AnimatorSet().apply {
        playTogether(
            backgroundAnimator,
            boxOpenWrapperAlphaAnimator,
            bounceAnimation1
        )
        // The views become visible only when the set actually starts, so nothing shows before this
        // phase begins.
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.background.isVisible = true
                binding.boxOpen.isVisible = true
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Runs after all three show animators finish. beforeOpenAction is called before boxOpen
        // plays, and the cycle swap is queued for when boxOpen ends.
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                beforeOpenAction()
                binding.boxOpen.playAnimation()
                binding.boxOpen.doOnEndOnce(BoxCycleStarter(binding))
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    // The pause starts as soon as showAnimations ends, so it runs alongside boxOpen's own playback
    // rather than after it.
    val openAnimationDelay = delayAnimator(1133L)

    // Only views that are still invisible when this function runs are collected, and a view that
    // is already shown is neither faded nor scaled.
    val visibleViews = mutableListOf<View>().apply {
        if (binding.normalBtn.isInvisible) add(binding.normalBtn)
        if (binding.doubleBtn.isInvisible) add(binding.doubleBtn)
        if (binding.secondaryBtn.isInvisible) add(binding.secondaryBtn)
        if (binding.normalAdBadge.isInvisible) add(binding.normalAdBadge)
    }

    val buttonsAlphaAnimation = visibleViews.alphaAnimator(0f, 1f).apply {
        duration = 250L
        interpolator = LinearInterpolator()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                for (visibleView in visibleViews) {
                    visibleView.isVisible = true
                }
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    // Uses the same 0.6 to 1.05 to 1 pop as the box, but over 500 ms, so it outlasts the 250 ms
    // fade.
    val buttonsScaleAnimation = visibleViews.scaleAnimator(0.6f, 1.05f, 1f).apply {
        duration = 500L
        interpolator = LinearInterpolator()
    }

    // Bonuses are sorted by x and staggered left to right. The first waits 200 ms, the second 250
    // ms and the third 300 ms, adding 50 ms for each index.
    val popupsAnimations = bonuses.asSequence().sortedBy { it.root.x }.withIndex().flatMap { (index, bonusBinding) ->
        val delay = index * 50L + 200L

        val alphaAnimator = bonusBinding.root
            .alphaAnimator(0f, 1f)
            .apply {
                duration = 300
                startDelay = delay
                interpolator = LinearInterpolator()
            }

        val scaleAnimator = bonusBinding.root
            .scaleAnimator(0f, 1f)
            .apply {
                duration = 300
                startDelay = delay
                interpolator = DecelerateInterpolator()
            }

        // Progress runs from 1 down to 0, and ViewAnimatorUpdater receives it together with the
        // offset.
        val moveUpAnimation = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300L
            startDelay = delay
            interpolator = DecelerateInterpolator()

            // Bonuses start from a point a fifth of the box height above its bottom edge
            val panningOffset = binding.boxOpen.height / 5f
            val targetBoxPosition = binding.boxOpen.bottom - panningOffset
            // This is the distance from the bonus icon's laid-out top to the launch point. For
            // example, a box height of 500 and bottom of 1000 give a target of 900, and with a
            // root top of 300 and an icon top of 20 the offset is 580.
            val offset = targetBoxPosition - (bonusBinding.root.top + bonusBinding.bonus.top)

            addUpdateListener(ViewAnimatorUpdater(bonusBinding, offset))
            addListener(BindingShowListener(bonusBinding, offset))
        }

        sequenceOf(
            alphaAnimator,
            scaleAnimator,
            moveUpAnimation
        )
    }

    // Ends only after the last staggered popup finishes, and that end triggers boosterEndAction.
    val popupExplosionAnimatorsSet = AnimatorSet().apply {
        playTogether(popupsAnimations.toList())
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                boosterEndAction()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    // Buttons and popups start at the same moment after the pause, and this set ends when the
    // longest of them does.
    val buttonsAnimatorSet = AnimatorSet().apply {
        playTogether(
            buttonsAlphaAnimation,
            buttonsScaleAnimation,
            popupExplosionAnimatorsSet
        )
    }

    // Chains the three phases so that each one begins only after the previous one ends.
    return AnimatorSet().apply {
        playSequentially(
            showAnimations,
            openAnimationDelay,
            buttonsAnimatorSet
        )
    }
}
