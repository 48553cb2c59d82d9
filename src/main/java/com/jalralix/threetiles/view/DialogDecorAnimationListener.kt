/*
 * Listener that hides a DialogDecorView when its animation ends, unless told to keep it visible,
 * and then runs an optional callback.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.view.View

class DialogDecorAnimationListener(
    private val keepVisible: Boolean,
    private val view: DialogDecorView,
    private val onEnd: (() -> Unit)?
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Only the end is handled; a cancel neither hides the view nor runs onEnd.
        if (!keepVisible) {
            view.visibility = View.INVISIBLE
        }
        onEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
