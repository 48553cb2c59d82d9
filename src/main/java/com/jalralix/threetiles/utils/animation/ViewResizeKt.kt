/*
 * Scales a view's laid-out bounds around their centre, and builds float animators that hand each
 * update to TrayAnimatorUpdateListener for one view or to ViewListAnimationUpdater for a list of
 * views.
 */
package com.jalralix.threetiles.utils.animation

import android.animation.ValueAnimator
import android.view.View
import com.jalralix.threetiles.game.view.tray.TrayAnimatorUpdateListener
import kotlin.math.roundToInt

fun View.resize(factor: Float) {
    // The factor applies to the measured size rather than the current bounds, so repeated calls do
    // not compound. A view measured 100 wide, with left 0 and right 100, at factor 0.5 gets centre
    // 50, left 25 and right 75.
    val newWidth = (measuredWidth * factor).roundToInt()
    val newHeight = (measuredHeight * factor).roundToInt()


    val centerX = (right + left) / 2
    val centerY = (top + bottom) / 2

    val newLeft = centerX - newWidth / 2
    val newRight = newLeft + newWidth

    val newTop = centerY - newHeight / 2
    val newBottom = newTop + newHeight

    // These setters change the bounds directly, and the next layout pass can overwrite them.
    setLeft(newLeft)
    setRight(newRight)
    setTop(newTop)
    setBottom(newBottom)
}

fun View.resizeAnimator(vararg values: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*values).apply {
        addUpdateListener(
            TrayAnimatorUpdateListener(this@resizeAnimator, 20)
        )
    }
}

fun List<View>.resizeAnimator(vararg values: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*values).apply {
        addUpdateListener(
            ViewListAnimationUpdater(this@resizeAnimator, 3)
        )
    }
}
