/*
 * Animator listener that makes the critical tray and its critical image visible as soon as the
 * animation starts.
 */
package com.jalralix.threetiles.game.view.tools

import android.animation.Animator
import androidx.core.view.isVisible
import com.jalralix.threetiles.databinding.FragmentGameBinding

class CriticalTrayShowListener(
    val binding: FragmentGameBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
        // The views are shown before any frame changes them; the other callbacks do nothing.
        binding.criticalTray.isVisible = true
        binding.gameView.trayViewBinding.mainImageCritical.isVisible = true
    }

    override fun onAnimationEnd(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }


}
