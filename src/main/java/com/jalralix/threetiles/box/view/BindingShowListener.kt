/*
 * Listener that, when an animation starts, makes a bonus view visible and moves it to a given
 * vertical offset; the other three callbacks do nothing.
 */
package com.jalralix.threetiles.box.view

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.databinding.ViewBoxBonusBinding

class BindingShowListener(
        val binding: ViewBoxBonusBinding,
        val translationY: Float
): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * Setting the offset here, before the first animated frame, means the view shows at the start
     * offset rather than at whatever translation it had before.
     */
    override fun onAnimationStart(animation: Animator) {
        binding.root.visibility = View.VISIBLE
        binding.root.translationY = translationY
    }
}
