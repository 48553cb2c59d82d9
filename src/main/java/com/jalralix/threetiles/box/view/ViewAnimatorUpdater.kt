/*
 * Update listener with two modes, chosen by the constructor. It multiplies the animator's current
 * value by a fixed scale and applies it to one target.
 */
package com.jalralix.threetiles.box.view

import android.animation.ValueAnimator
import com.jalralix.threetiles.databinding.ViewBoxBonusBinding
import com.jalralix.threetiles.view.AddCellBlinkView

class ViewAnimatorUpdater : ValueAnimator.AnimatorUpdateListener {
    // 0 moves a bonus binding, 1 drives an add-cell blink view
    val mode: Int
    /**
     * Holds a binding in mode 0 and a blink view in mode 1; onAnimationUpdate casts it to match.
     */
    val target: Any
    val scale: Float

    constructor(binding: ViewBoxBonusBinding, scale: Float) {
        this.mode = 0
        this.scale = scale
        this.target = binding
    }

    constructor(view: AddCellBlinkView, scale: Float) {
        this.mode = 1
        this.scale = scale
        this.target = view
    }

    /**
     * animatedValue must be a Float, or the cast throws. For example, a value of 0.5 with scale 40
     * gives a translationY of 20 px in mode 0.
     */
    override fun onAnimationUpdate(it: ValueAnimator) {
        when(mode) {
            0 -> {
                val binding: ViewBoxBonusBinding = target as ViewBoxBonusBinding
                val f = it.animatedValue as Float
                binding.root.translationY = f * scale
            }
            else -> {
                val view: AddCellBlinkView = target as AddCellBlinkView
                val f = it.animatedValue as Float
                view.progress = f * scale
                // Redraws the blink view with the new progress value.
                view.invalidate()
            }
        }
    }
}
