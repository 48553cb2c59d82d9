/*
 * Wraps the animator listener API of a LottieAnimationView in lambda-based helpers. addListener
 * builds one listener whose four callbacks all go through invokeAndRemove, and each doOn function
 * is a shortcut that sets a single callback, with or without once. Every helper returns the
 * listener it registered.
 */
package app.lottie

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

// Each callback runs its action if given; with once = true the listener is removed after that action ran
fun LottieAnimationView.addListener(
    once    : Boolean = false,
    onEnd   : ((Animator) -> Unit)? = null,
    onStart : ((Animator) -> Unit)? = null,
    onCancel: ((Animator) -> Unit)? = null,
    onRepeat: ((Animator) -> Unit)? = null,
): Animator.AnimatorListener {
    // Inside this object, this is the listener itself, which is passed along so that
    // invokeAndRemove can remove it.
    val listener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationCancel (animator: Animator) = invokeAndRemove(
            onCancel, animator, this, once
        )
        override fun onAnimationEnd    (animator: Animator) = invokeAndRemove(
            onEnd   , animator, this, once
        )
        override fun onAnimationRepeat (animator: Animator) = invokeAndRemove(
            onRepeat, animator, this, once
        )
        override fun onAnimationStart  (animator: Animator) = invokeAndRemove(
            onStart , animator, this, once
        )
    }
    addAnimatorListener(listener)
    // Returned so the caller can detach it later with removeAnimatorListener, for example a
    // listener made with once = false.
    return listener
}

fun LottieAnimationView.doOnCancel    (action: (Animator) -> Unit) =
    addListener(onCancel = action)

fun LottieAnimationView.doOnCancelOnce(action: (Animator) -> Unit) =
    addListener(once = true, onCancel = action)


fun LottieAnimationView.doOnEnd       (action: (Animator) -> Unit) =
    addListener(onEnd = action)

fun LottieAnimationView.doOnEndOnce   (action: (Animator) -> Unit) =
    addListener(once = true, onEnd = action)


fun LottieAnimationView.doOnRepeat    (action: (Animator) -> Unit) =
    addListener(onRepeat = action)

fun LottieAnimationView.doOnRepeatOnce(action: (Animator) -> Unit) =
    addListener(once = true, onRepeat = action)


fun LottieAnimationView.doOnStart     (action: (Animator) -> Unit) =
    addListener(onStart = action)

fun LottieAnimationView.doOnStartOnce (action: (Animator) -> Unit) =
    addListener(once = true, onStart = action)


fun LottieAnimationView.invokeAndRemove(
    action  : ((Animator) -> Unit)?,
    animator: Animator,
    listener: Animator.AnimatorListener,
    once    : Boolean
) {
    // Removal happens only for an event that has an action. With doOnEndOnce, start and repeat
    // events have no effect, and the listener is dropped after the first end.
    action?.let { fn -> fn(animator); if (once) removeAnimatorListener(listener) }
}
