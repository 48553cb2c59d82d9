/*
 * A function object that turns an integer id into one step of a MainFragment, so the step can be
 * passed wherever a () -> Any? is expected. Ids 0 to 2 call the fragment's deferred actions and
 * return their results. Any other id runs the left-button reveal and returns Unit.
 */
package com.jalralix.threetiles.main.view

import android.view.animation.AccelerateInterpolator
import com.jalralix.threetiles.utils.animation.scaleAnimator
import unnamed.cancelWhenLifecycleDestroyed

class MainFragmentAction(
    private val fragment: MainFragment,
    private val actionId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> fragment.firstDeferredAction()
            1 -> fragment.secondDeferredAction()
            2 -> fragment.thirdDeferredAction()
            else -> {
                // This scales the left button from 0 to 1 over 300 ms with an accelerating curve.
                // The animator is tied to the fragment's view lifecycle through
                // cancelWhenLifecycleDestroyed.
                fragment.binding.leftBtn.scaleAnimator(0f, 1f).apply {
                    duration = 300
                    interpolator = AccelerateInterpolator()
                    addListener(MainFragment.LeftButtonReveal.Animation.PrimaryListener(fragment))
                    addListener(MainFragment.LeftButtonReveal.Animation.SecondaryListener(fragment))
                    cancelWhenLifecycleDestroyed(fragment.viewLifecycleOwner)
                    start()
                }
                Unit
            }
        }
    }
}
