/*
 * An animator listener that calls the controller's playOnce when the watched animation ends.
 * Android also delivers onAnimationEnd after a cancel, so playOnce runs then as well.
 */
package com.jalralix.threetiles.main.view.tools

import android.animation.Animator
import com.jalralix.threetiles.main.view.view.ChestAnimationController

class ChestPlayOnceListener(
    private val controller: ChestAnimationController
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        controller.playOnce()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

}
