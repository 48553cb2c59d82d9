package lottieutils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

/**
 * Runs [action] once, when the current animation of this view ends.
 */
fun LottieAnimationView.onAnimationEnd(action: () -> Unit) {
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            removeAnimatorListener(this)
            action()
        }
    })
}
