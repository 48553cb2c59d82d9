/*
 * Clears the helper's view-scoped value when the observed lifecycle is destroyed, and ignores
 * every other lifecycle callback.
 */
package com.jalralix.threetiles.main.view.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class OnboardingViewHelperDestroyObserver(
    private val helper: OnboardingViewHelper
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onStart(owner: LifecycleOwner) = Unit
    override fun onResume(owner: LifecycleOwner) = Unit
    override fun onPause(owner: LifecycleOwner) = Unit
    override fun onStop(owner: LifecycleOwner) = Unit

    /**
     * Nulling it drops the reference, so the value does not outlive its owner.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        helper.viewScopedValue = null
    }
}
