/*
 * When the animation ends, hides the four tle tip views and resets the given view's elevation.
 */
package com.jalralix.threetiles.game.view.tools

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.databinding.FragmentGameBinding

internal class TleTipAnimatorListener2(
    private val binding: FragmentGameBinding,
    private val view: View?
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit

    /**
     * A cancelled Animator still calls onAnimationEnd afterwards, so cancelling also hides the
     * views.
     */
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        binding.tleTipBg.visibility = View.GONE
        binding.tleTipContainer.visibility = View.GONE
        binding.tleTipTail.visibility = View.GONE
        binding.tleTipCloseBtn.visibility = View.GONE
        // With a null view, only the binding views change.
        view?.translationZ = 0.0f
    }
}
