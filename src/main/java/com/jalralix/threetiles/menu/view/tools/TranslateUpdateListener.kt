package com.jalralix.threetiles.menu.view.tools

import android.animation.ValueAnimator
import android.view.ViewGroup

class TranslateUpdateListener(
    private val outgoing: ViewGroup?,
    private val outgoingTranslation: Float,
    private val incoming: ViewGroup?,
    private val incomingTranslation: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float

        // A little bit tricky, but it's an update against the from' position which is 0f
        outgoing?.translationX = 0f + value * outgoingTranslation
        // Both views move by outgoingTranslation so they stay one width apart; at value 0.5 with
        // width 1080 they sit at -540 and 540.
        incoming?.translationX = incomingTranslation + value * outgoingTranslation
    }
}
