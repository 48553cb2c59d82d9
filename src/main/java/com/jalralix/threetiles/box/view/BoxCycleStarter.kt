/*
 * Swaps the box views when the opening animation ends: it hides boxOpen, then shows boxCycle and
 * starts its animation.
 */
package com.jalralix.threetiles.box.view

import android.animation.Animator
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.jalralix.threetiles.databinding.DialogBoxBinding

/**
 * Typed as a function of Animator so an instance can serve directly as an end callback.
 */
internal class BoxCycleStarter(private val binding: DialogBoxBinding) : (Animator) -> Unit {
    override fun invoke(it: Animator) {
        binding.boxOpen.isInvisible = true
        binding.boxCycle.isVisible = true
        binding.boxCycle.playAnimation()
    }
}
