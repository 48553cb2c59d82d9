package animators

import android.animation.Animator

/**
 * Gathers animators into a list that is played together later.
 */
object AnimatorCollector {

    @JvmStatic
    fun addTo(animator: Animator, animators: MutableCollection<in Animator>) {
        animators.add(animator)
    }
}
