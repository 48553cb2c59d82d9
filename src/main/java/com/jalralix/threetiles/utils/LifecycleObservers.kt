/*
 * Adds Lifecycle extensions that each register an anonymous observer, which calls the supplied
 * action on a single event: create, destroy, start or stop.
 */
package com.jalralix.threetiles.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * The action is crossinline because it runs inside the anonymous object's method rather than the
 * inline body itself; no reference to the observer is returned, so the caller has no handle to
 * remove it.
 */
inline fun Lifecycle.doOnCreate(crossinline action: () -> Unit) {
    addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun event() {
            action()
        }
    })
}

inline fun Lifecycle.doOnDestroy(crossinline action: () -> Unit) {
    addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun event() {
            action()
        }
    })
}

inline fun Lifecycle.doOnStart(crossinline action: () -> Unit) {
    addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun event() {
            action()
        }
    })
}

inline fun Lifecycle.doOnStop(crossinline action: () -> Unit) {
    addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun event() {
            action()
        }
    })
}
