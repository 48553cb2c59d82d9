/*
 * Animator listener that, once the animation ends, hides the critical tray and its critical image
 * when showTray is false.
 */
package com.jalralix.threetiles.game.view.tools

import android.animation.Animator
import androidx.core.view.isInvisible
import com.jalralix.threetiles.databinding.FragmentGameBinding

class CriticalTrayHideListener(
    val showTray: Boolean,
    val binding: FragmentGameBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // When showTray is true the views are left as they are; isInvisible keeps their layout
        // space.
        if (!showTray) {
            binding.criticalTray.isInvisible = true
            binding.gameView.trayViewBinding.mainImageCritical.isInvisible = true
        }
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }



}
