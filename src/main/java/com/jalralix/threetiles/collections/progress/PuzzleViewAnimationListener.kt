/*
 * Writes each Float value from a ValueAnimator onto one PuzzleView property, chosen by an integer
 * code. Codes 0 and 2 set translationX, 1 and 3 set translationY, 4 sets scaleX, and any other
 * value sets scaleY. The cast throws unless the animator yields Float values, as ofFloat animators
 * do.
 */
package com.jalralix.threetiles.collections.progress

import android.animation.ValueAnimator

class PuzzleViewAnimationListener(
    private val view: PuzzleView,
    private val property: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (property) {
            0 -> {
                view.translationX = animation.animatedValue as Float
            }
            1 -> {
                view.translationY = animation.animatedValue as Float
            }
            2 -> {
                view.translationX = animation.animatedValue as Float
            }
            3 -> {
                view.translationY = animation.animatedValue as Float
            }
            4 -> {
                view.scaleX = animation.animatedValue as Float
            }
            else -> {
                view.scaleY = animation.animatedValue as Float
            }
        }
    }
}
