/*
 * Applies each animation frame to the tray; mode picks what the value drives.
 */
package com.jalralix.threetiles.game.view.tools

import android.animation.ValueAnimator
import com.jalralix.threetiles.databinding.FragmentGameBinding

class TrayAnimatorUpdateListener(
    val binding: FragmentGameBinding,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        when(mode){
            0 -> {
                // Mode 0 needs Float values and sets the alpha of both critical views.
                val filter: Float = it.animatedValue as Float
                binding.criticalTray.alpha = filter
                binding.gameView.trayViewBinding.mainImageCritical.alpha = filter
            }
            else->{
                // Other modes need Int colors, such as from ofArgb; a wrong type throws.
                val filter: Int = it.animatedValue as Int
                binding.gameView.trayViewBinding.trayBg.setBackgroundColor(filter)
            }
        }
    }
}
