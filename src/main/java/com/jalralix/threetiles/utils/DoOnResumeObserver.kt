/*
 * Runs the given action each time a lifecycle it has been added to dispatches ON_RESUME.
 */
package com.jalralix.threetiles.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class DoOnResumeObserver(private val action: () -> Unit) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun event() {
        action()
    }
}
