/*
 * Registers lambdas as androidx lifecycle observers by wrapping each in an anonymous
 * DefaultLifecycleObserver that forwards the chosen callbacks and leaves the rest as the
 * interface's empty defaults. The plain variants return the observer, so the caller can later pass
 * it to removeObserver. The Once variants return nothing and unregister themselves after their
 * first matching event. Lifecycle.addObserver replays events up to the current state, so
 * registering late fires earlier callbacks at once. The lambdas are crossinline because they run
 * inside the object, not in the inline function's body.
 */
package com.jalralix.threetiles.utils.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Each hook defaults to a no-op, so callers name only the events they need, as in
 * addObserver(onStart = { ... }).
 */
inline fun Lifecycle.addObserver(
    crossinline onCreate: (LifecycleOwner) -> Unit = {},
    crossinline onDestroy: (LifecycleOwner) -> Unit = {},
    crossinline onStart: (LifecycleOwner) -> Unit = {},
    crossinline onStop: (LifecycleOwner) -> Unit = {},
    crossinline onResume: (LifecycleOwner) -> Unit = {},
    crossinline onPause: (LifecycleOwner) -> Unit = {}
): DefaultLifecycleObserver {
    val observer = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // This call resolves to the lambda parameter, because local names take priority over
            // the observer's own members, so it does not recurse.
            onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            onDestroy(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            onResume(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            onStart(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            onStop(owner)
        }
    }

    // If the lifecycle is already RESUMED, registration delivers onCreate, onStart and onResume
    // right away, in that order.
    addObserver(observer)

    return observer
}

inline fun Lifecycle.doOnCreate(
    crossinline action: (LifecycleOwner) -> Unit
): DefaultLifecycleObserver {
    val anonymousObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            action(owner)
        }
    }

    addObserver(anonymousObserver)

    return anonymousObserver
}

inline fun Lifecycle.doOnDestroy(
    crossinline action: (LifecycleOwner) -> Unit
): DefaultLifecycleObserver {
    val anonymousObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            action(owner)
        }
    }

    addObserver(anonymousObserver)

    return anonymousObserver
}

inline fun Lifecycle.doOnPause(
    crossinline action: (LifecycleOwner) -> Unit
): DefaultLifecycleObserver {
    val anonymousObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            action(owner)
        }
    }

    addObserver(anonymousObserver)

    return anonymousObserver
}

/**
 * Nothing is returned, so only the observer's own first onPause can remove it.
 */
inline fun Lifecycle.doOnPauseOnce(
    crossinline action: (LifecycleOwner) -> Unit
) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            action(owner)
            // Removal comes after the action, so if the action throws, the observer stays
            // registered and fires again on the next pause. Here this is the anonymous observer,
            // and removeObserver belongs to the receiving Lifecycle.
            removeObserver(this)
        }
    })
}

inline fun Lifecycle.doOnResume(
    crossinline action: (LifecycleOwner) -> Unit
): DefaultLifecycleObserver {
    val anonymousObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            action(owner)
        }
    }

    addObserver(anonymousObserver)

    return anonymousObserver
}

/**
 * On a lifecycle that is already resumed, the action runs during this call, because registration
 * replays onResume, and the observer then removes itself.
 */
inline fun Lifecycle.doOnResumeOnce(
    crossinline action: (LifecycleOwner) -> Unit
) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            action(owner)
            removeObserver(this)
        }
    })
}

inline fun Lifecycle.doOnStart(
    crossinline action: (LifecycleOwner) -> Unit
): DefaultLifecycleObserver {
    val anonymousObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            action(owner)
        }
    }

    addObserver(anonymousObserver)

    return anonymousObserver
}

inline fun Lifecycle.doOnStartOnce(
    crossinline action: (LifecycleOwner) -> Unit
) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            action(owner)
            removeObserver(this)
        }
    })
}

inline fun Lifecycle.doOnStop(
    crossinline action: (LifecycleOwner) -> Unit
): DefaultLifecycleObserver {
    val anonymousObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            action(owner)
        }
    }

    addObserver(anonymousObserver)

    return anonymousObserver
}

inline fun Lifecycle.doOnStopOnce(
    crossinline action: (LifecycleOwner) -> Unit
) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            action(owner)
            removeObserver(this)
        }
    })
}
