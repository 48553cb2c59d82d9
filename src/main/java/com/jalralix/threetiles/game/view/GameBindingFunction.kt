/*
 * Wraps FragmentGameBinding.bind as a function that turns an already inflated root View into its
 * view binding.
 */
package com.jalralix.threetiles.game.view

import android.view.View
import com.jalralix.threetiles.databinding.FragmentGameBinding

class GameBindingFunction : (View)->FragmentGameBinding {
    override fun invoke(view: View): FragmentGameBinding = FragmentGameBinding.bind(view)
    /**
     * It is stateless, so one shared instance is enough.
     */
    companion object { val instance = GameBindingFunction() }
}
