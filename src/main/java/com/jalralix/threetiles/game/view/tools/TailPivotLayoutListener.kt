/*
 * One-shot listener that the show animation registers on the tip tail. After the tail's layout it
 * puts the tail's pivot at its bottom centre, then sets the container's pivot above the tail, or
 * waits for ContainerPivotLayoutListener if the container is not ready.
 */
package com.jalralix.threetiles.game.view.tools

import android.view.View
import com.jalralix.threetiles.databinding.FragmentGameBinding

class TailPivotLayoutListener(private val binding: FragmentGameBinding) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        // The view is the tail, so this is its bottom centre; for example, a 40x24 tail gets pivot
        // (20, 24).
        binding.tleTipTail.pivotX = view.width / 2f
        binding.tleTipTail.pivotY = view.height.toFloat()

        // The container's x is only final once it is laid out and no new layout is pending.
        if (binding.tleTipContainer.isLaidOut &&
                !binding.tleTipContainer.isLayoutRequested) {
            binding.tleTipContainer.pivotX =
                    (binding.tleTipTail.x + binding.tleTipTail.width / 2f) -
                            binding.tleTipContainer.x
            binding.tleTipContainer.pivotY = 0f
        } else {
            // wait for the container to be laid out
            binding.tleTipContainer.addOnLayoutChangeListener(
                    ContainerPivotLayoutListener(binding))
        }
    }
}
