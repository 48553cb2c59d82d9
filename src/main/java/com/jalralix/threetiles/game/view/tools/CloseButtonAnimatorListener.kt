package com.jalralix.threetiles.game.view.tools

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.databinding.FragmentGameBinding

/**
 * Shows the close button when its delayed fade-in starts; its alpha was set to zero beforehand.
 */
internal class CloseButtonAnimatorListener(
    private val binding: FragmentGameBinding
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        binding.tleTipCloseBtn.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit
}
