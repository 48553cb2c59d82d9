/*
 * One-shot layout listener that sets the tip container's pivot to the tail's horizontal center and
 * the container's top edge.
 */
package com.jalralix.threetiles.game.view.tools

import android.view.View
import com.jalralix.threetiles.databinding.FragmentGameBinding

internal class TipContainerLayoutListener(
    private val binding: FragmentGameBinding
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)

        binding.apply {
            // This is the tail's center in container coordinates: tail x 100 and width 40 with
            // container x 60 gives 100 + 20 − 60 = 60.
            val pivotX: Float = (tleTipTail.x + tleTipTail.width / 2f) - tleTipContainer.x
            tleTipContainer.pivotX = pivotX
            tleTipContainer.pivotY = 0f
        }
    }
}
