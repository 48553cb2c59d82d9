/*
 * This is the deferred form of the tail branch in TipPivotAnimatorListener. After the tail's next
 * layout it sets the tail pivot to bottom center, then the container pivot, again handing off to
 * TipContainerLayoutListener if the container is still unmeasured.
 */
package com.jalralix.threetiles.game.view.tools

import android.view.View
import com.jalralix.threetiles.databinding.FragmentGameBinding

internal class TipTailLayoutListener(
    private val binding: FragmentGameBinding
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // The listener is removed first, so later layout passes do not recompute the pivots.
        v.removeOnLayoutChangeListener(this)

        binding.apply {
            tleTipTail.pivotX = v.width / 2f
            tleTipTail.pivotY = v.height.toFloat()

            if (tleTipContainer.isLaidOut && !tleTipContainer.isLayoutRequested) {
                val pivotX: Float = (tleTipTail.x + tleTipTail.width / 2f) - tleTipContainer.x
                tleTipContainer.pivotX = pivotX
                tleTipContainer.pivotY = 0f
            } else {
                tleTipContainer.addOnLayoutChangeListener(TipContainerLayoutListener(binding))
            }
        }
    }
}
