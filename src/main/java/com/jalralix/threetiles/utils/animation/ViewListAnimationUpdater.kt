package com.jalralix.threetiles.utils.animation

import android.animation.ValueAnimator
import android.view.View

/**
 * Resizes every view of the list by the animated factor on each frame. Kind 3 is the list resize
 * of resizeAnimator, the only kind its callers pass.
 */
class ViewListAnimationUpdater(
    private val views: List<View>,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val factor = animator.animatedValue as Float
        views.forEach { it.resize(factor) }
    }
}
