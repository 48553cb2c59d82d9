/*
 * Builds one Animator that moves the bottom navigation from its current look to a new selected
 * item, using target rectangles from BottomNavigationLayoutManager.computeBounds. For each item it
 * adds translation animators for the icon, the visible badge and the right divider, title fades,
 * and a scale pulse on the newly selected and previously selected icons. It then adds selector
 * translation, a colour blend to the selected item's background colour, and progress animators for
 * the selector's left and right sides. All parts run together in one AnimatorSet. When the set
 * ends, every animated view's translation, alpha and scale are reset.
 */
package com.jalralix.threetiles.bottom_navigation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import com.jalralix.threetiles.bottom_navigation.BottomNavigationView.NavItem
import com.jalralix.threetiles.loose.AnimatorUpdateDispatcher
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.translationXAnimator
import com.jalralix.threetiles.utils.animation.translationYAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.view.DialogDecorAlphaListener
import app.optional.equalsDelta
import kotlin.math.abs
import app.widget.RoundedCornerView

internal object BottomNavigationAnimations {

    /**
     * Nothing starts here; the caller owns the returned set and must start it. Bounds are read
     * while the animators are built, so the layout manager must already hold the measured widths.
     */
    fun createBottomAnimationSelectionAnimator(
        items: List<NavItem>,
        selectedItem: NavItem,
        previousSelectedItemId: Int,
        layoutManager: BottomNavigationLayoutManager,
        selector: RoundedCornerView
    ): Animator {
        val bounds = layoutManager.computeBounds(
            items = items,
            selector = selector,
            selectedId = selectedItem.id
        )

        val animators = ArrayList<Animator>()

        // If either id is missing from items, indexOfFirst gives -1, and delta becomes the
        // distance from -1.
        val indexNext = items.indexOfFirst { it.id == selectedItem.id }
        val indexPrev = items.indexOfFirst { it.id == previousSelectedItemId }

        val delta = abs(indexNext - indexPrev)
        val thinLineRevealDurationWeight = 7f

        // The delay grows with how many items the selection jumps over. For example, with 5 items
        // and a jump of 3, the delay is 7 / 3 * 2 ≈ 4.67 frames, or 38 ms. A jump to an adjacent
        // item (delta 1) gives 0.
        val maxDestroyDuration = (thinLineRevealDurationWeight / (items.size - 2)) * (delta - 1)
        // 8.333333 ms is one frame at 120 fps
        val maxDestroyDuration2 = (maxDestroyDuration * 8.333333f).toLong()

        // This is a quarter of the 108 ms base duration, so 27 ms after truncation to Long.
        val selectorDuration = 108L * 0.25f
        val selectorDuration2 = selectorDuration.toLong()

        items.forEachIndexed { i, it ->
            val bounds = bounds.items[i]

            val isSelected = it.id == selectedItem.id
            val isDeselect = it.id == previousSelectedItemId

            // Only the newly selected icon waits. All other icons start moving at once.
            val iconDelay: Long = if (isSelected) {
                maxDestroyDuration2
            } else {
                0
            }

            // icon
            it.icon.addTranslationAnimators(animators, bounds.icon, delay = iconDelay)

            // badge
            val badge = it.badge
            // Hidden badges are skipped, so they keep their current translation until the
            // end-of-set reset.
            if (badge != null && badge.isVisible) {
                badge.addTranslationAnimators(animators, bounds.badge)
            }

            // right divider
            val rightDivider = it.rightDivider
            if (rightDivider != null) {
                rightDivider.addTranslationAnimators(animators, bounds.rightDivider)
            }

            // A hidden title is made visible at alpha 0 first, so the fade runs from invisible.
            // The fade starts at 58 ms and lasts 33 ms.
            if (isSelected) {
                if (it.title.isVisible.not()) {
                    it.title.isVisible = true
                    it.title.alpha = 0f
                }

                animators += it.title.alphaAnimator(it.title.alpha, 1f).apply {
                    interpolator = LinearInterpolator()
                    startDelay = 58L
                    duration = 33L
                }
            }

            // The old selection's title fades out at once over 33 ms. Its visibility is left
            // unchanged.
            if (isDeselect) {
                animators += it.title.alphaAnimator(it.title.alpha, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 33L
                }
            }

            // scale animation
            if (isSelected || isDeselect) {
                // Keyframes are given as (frame, scale) pairs and start from the icon's current
                // scaleX. The selected icon overshoots to 1.10 and the deselected icon dips to
                // 0.90, and both settle at 1.
                val frames: Array<Pair<Int, Float>> = if (isSelected) {
                    arrayOf(
                        0 to it.icon.scaleX,
                        3 to 1.10f,
                        11 to 1f,
                    )
                } else {
                    arrayOf(
                        0 to it.icon.scaleX,
                        4 to 0.90f,
                        10 to 1f,
                    )
                }

                animators += keyFrameAnimatorByFrames(
                    *frames
                ).apply {
                    interpolator = LinearInterpolator()

                    startDelay = if (isSelected) {
                        50L
                    } else {
                        8L
                    }

                    duration = if (isSelected) {
                        91L
                    } else {
                        83L
                    }

                    addUpdateListener(
                        AnimatorUpdateDispatcher(it, 20)
                    )
                }
            }
        }

        // selector
        selector.addTranslationAnimators(animators, bounds.selector)

        // The selector colour blends as ARGB from its current colour to the selected item's
        // backgroundColor over the full 108 ms.
        animators += ValueAnimator.ofArgb(
            selector.color,
            selectedItem.backgroundColor
        ).apply {
            interpolator = LinearInterpolator()
            duration = 108L

            addUpdateListener(
                AnimatorUpdateDispatcher(selector, 21)
            )
        }

        val selectedItemIndex = items.indexOfFirst { it.id == selectedItem.id }
        // The side of the selector that touches the outer edge gets progress 1 only when the first
        // or last item is selected. It animates in the last 27 ms (delay 108 - 27 = 81). The inner
        // side goes to 0 immediately.
        when (selectedItemIndex) {
            0 -> {
                addSelectorAnimator(
                    selector = selector,
                    selectorDuration = selectorDuration2,
                    animators = animators,
                    isLeft = true,
                    progress = 1f,
                    delay = 108L - selectorDuration2
                )

                addSelectorAnimator(
                    selector = selector,
                    selectorDuration = selectorDuration2,
                    animators = animators,
                    isLeft = false,
                    progress = 0f,
                    delay = 0,
                )
            }
            items.lastIndex -> {
                addSelectorAnimator(
                    selector = selector,
                    selectorDuration = selectorDuration2,
                    animators = animators,
                    isLeft = true,
                    progress = 0f,
                    delay = 0
                )

                addSelectorAnimator(
                    selector = selector,
                    selectorDuration = selectorDuration2,
                    animators = animators,
                    isLeft = false,
                    progress = 1f,
                    delay = 108L - selectorDuration2
                )
            }
            else -> {
                // For a middle item, both sides go to progress 0 from the start.
                addSelectorAnimator(
                    selector = selector,
                    selectorDuration = selectorDuration2,
                    animators = animators,
                    isLeft = true,
                    progress = 0f,
                    delay = 0
                )

                addSelectorAnimator(
                    selector = selector,
                    selectorDuration = selectorDuration2,
                    animators = animators,
                    isLeft = false,
                    progress = 0f,
                    delay = 0
                )
            }
        }

        val animator = AnimatorSet().apply {
            playTogether(animators)

            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // The reset runs only on a normal end. onAnimationCancel does nothing, so a
                    // cancelled run leaves translation, alpha and scale where they stopped.
                    override fun onAnimationEnd(animation: Animator) {
                        selector.resetViewProperties()

                        items.forEach {
                            it.icon.resetViewProperties()
                            it.title.resetViewProperties()
                            it.rightDivider?.resetViewProperties()
                            it.badge?.resetViewProperties()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                }
            )
        }

        return animator
    }

    /**
     * Adds nothing when the chosen side's current progress already equals the target by
     * equalsDelta. The listener gets isLeft, so it knows which side to drive.
     */
    private fun addSelectorAnimator(
        selector: RoundedCornerView,
        selectorDuration: Long,
        animators: MutableList<Animator>,
        isLeft: Boolean,
        progress: Float,
        delay: Long
    ) {
        val fromProgress = if (isLeft) selector.leftProgress else selector.rightProgress
        val toProgress = progress

        if (fromProgress.equalsDelta(toProgress)) {
            return
        }

        animators += ValueAnimator.ofFloat(
            fromProgress,
            toProgress
        ).apply {
            interpolator = LinearInterpolator()
            startDelay = delay
            duration = selectorDuration

            addUpdateListener(
                DialogDecorAlphaListener(isLeft, selector)
            )
        }
    }

    /**
     * Sets the properties to their neutral values: no translation, opaque, unscaled.
     */
    private fun View.resetViewProperties() {
        translationX = 0f
        translationY = 0f
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
    }

    /**
     * The target translation is the distance from the view's current x/y to the rect's left/top.
     * An axis is skipped when equalsDelta finds it already at that value. Each animator runs 108
     * ms linearly after the given delay.
     */
    private fun View.addTranslationAnimators(animators: MutableList<Animator>, finalFrame: Rect, delay: Long = 0) {
        val deltaX = finalFrame.left - x
        if (!deltaX.equalsDelta(translationX)) {
            animators += translationXAnimator(translationX, deltaX).apply {
                interpolator = LinearInterpolator()
                startDelay = delay
                duration = 108L
            }
        }

        val deltaY = finalFrame.top - y
        if (!deltaY.equalsDelta(translationY)) {
            animators += translationYAnimator(translationY, deltaY).apply {
                interpolator = LinearInterpolator()
                startDelay = delay
                duration = 108L
            }
        }
    }
}
