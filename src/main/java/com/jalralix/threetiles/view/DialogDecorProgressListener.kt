/*
 * Animation update listener that passes each animated Float value to
 * DialogDecorView.updateTranslations together with its visible and flag settings.
 */
package com.jalralix.threetiles.view

import android.animation.ValueAnimator

internal class DialogDecorProgressListener(
    private val view: DialogDecorView,
    private val visible: Boolean,
    private val flag: Boolean,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The mode only sets the third argument: false for mode 0, true for any other mode.
        when (mode) {
            0 -> {
                view.updateTranslations(
                    valueAnimator.animatedValue as Float,
                    visible,
                    false,
                    flag
                )
            }
            else -> {
                view.updateTranslations(
                    valueAnimator.animatedValue as Float,
                    visible,
                    true,
                    flag
                )
            }
        }
    }
}
