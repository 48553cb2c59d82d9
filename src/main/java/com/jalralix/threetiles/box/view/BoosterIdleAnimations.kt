/*
 * Starts an endless, staggered bob animation on every bonus view and returns the started animators
 * so they can be stopped later.
 */
package com.jalralix.threetiles.box.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import extensions.addTo
import com.jalralix.threetiles.databinding.ViewBoxBonusBinding
import com.jalralix.threetiles.utils.animation.translationYAnimator

/**
 * Animates bonuses vertically with shifted delays.
 *
 * @param bonuses boosters list
 *
 * @return animations list
 */
fun buildBoosterIdleAnimation(bonuses: List<ViewBoxBonusBinding>): List<Animator> {
    val duration = 4_000L
    val delayPerItemMillis = 100L
    val animations = mutableListOf<Animator>()
    // The amplitude comes from the first binding only. An empty list throws
    // NoSuchElementException. A view not yet laid out has height 0, which gives zero movement.
    val bonusHeight = bonuses.firstNotNullOf { it }.bonus.height.toFloat()
    // One tenth of the height; for example, a 120 px bonus moves 12 px each way.
    val translationYAmplitude = bonusHeight / 10f
    bonuses.asSequence()
            .sortedWith(Comparator { o1, o2 -> o2.root.top.compareTo(o1.root.top) })
            .forEachIndexed { index, viewBinding ->
                val bonusAnimator =
                        viewBinding.root.translationYAnimator(0f, -translationYAmplitude,
                                0f, translationYAmplitude,
                                0f)
                // The delays come out as 1, 101, 201 ms and so on, by sorted position.
                bonusAnimator.startDelay = delayPerItemMillis * index + 1L
                bonusAnimator.duration = duration
                bonusAnimator.interpolator = LinearInterpolator()
                // These repeat until cancelled; the returned list is the only reference kept to
                // them.
                bonusAnimator.repeatCount = ValueAnimator.INFINITE
                bonusAnimator.addTo(animations)
                bonusAnimator.start()
            }
    return animations
}
