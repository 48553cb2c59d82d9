/*
 * Extension functions that cancel an Animator when its Lifecycle is destroyed, unless the
 * animation has already ended. The LifecycleOwner overload forwards to the Lifecycle overload.
 * That overload installs an animator listener and a lifecycle observer, which share one captured
 * animator reference.
 */
package unnamed

import android.animation.Animator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification

fun Animator.cancelWhenLifecycleDestroyed(
    lifecycleOwner: LifecycleOwner,
    skipNotification: Boolean = true
) {
    cancelWhenLifecycleDestroyed(lifecycleOwner.lifecycle, skipNotification)
}

fun Animator.cancelWhenLifecycleDestroyed(lifecycle: Lifecycle, skipNotification: Boolean = true) {
    // Dropped once the animation ends, so a finished animator is not cancelled on destroy.
    var animatorRef: Animator? = this
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(_animation: Animator) {}
        override fun onAnimationEnd(_animation: Animator) {
            animatorRef = null
        }
        override fun onAnimationCancel(_animation: Animator) {}
        override fun onAnimationRepeat(_animation: Animator) {}
    })
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {}
        override fun onStart(owner: LifecycleOwner) {}
        override fun onResume(owner: LifecycleOwner) {}
        override fun onPause(owner: LifecycleOwner) {}
        override fun onStop(owner: LifecycleOwner) {}
        override fun onDestroy(owner: LifecycleOwner) {
            // skipNotification defaults to true, which picks cancelWithoutNotification; false uses
            // the standard Animator.cancel, which notifies the cancel and end listeners.
            if (skipNotification) {
                animatorRef?.cancelWithoutNotification()
            } else {
                animatorRef?.cancel()
            }
            // Drops the reference so the observer no longer holds the animator after destroy.
            animatorRef = null
        }
    })
}
