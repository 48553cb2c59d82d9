/*
 * One-shot layout listener that, on the next layout of the view it is attached to, puts the tip
 * container's scale pivot on its top edge, under the tail's horizontal centre.
 */
package com.jalralix.threetiles.game.view.tools

import android.view.View
import com.jalralix.threetiles.databinding.FragmentGameBinding

class ContainerPivotLayoutListener(private val binding: FragmentGameBinding) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        // The tail's centre is converted to an offset from the container's left edge. For example,
        // a tail at x 300 and 40 wide has its centre at 320; with the container at x 100, pivotX
        // is 220.
        binding.tleTipContainer.pivotX =
                (binding.tleTipTail.x + binding.tleTipTail.width / 2f) -
                        binding.tleTipContainer.x
        binding.tleTipContainer.pivotY = 0f
    }
}
