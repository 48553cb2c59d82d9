/*
 * Runs code only when a lifecycle owner has reached a minimum state. Each helper compares the
 * current state with the given one and either runs the action or silently drops it. The
 * click-listener variants check the state at click time, not when the listener is set, so clicks
 * are ignored until the owner is started or resumed.
 */
package com.jalralix.threetiles.utils.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

fun LifecycleOwner.doIfResumed(action: () -> Unit) {
    return doIfStateAtLeast(Lifecycle.State.RESUMED, action)
}


fun LifecycleOwner.doIfStarted(action: () -> Unit) {
    return doIfStateAtLeast(Lifecycle.State.STARTED, action)
}


/**
 * isAtLeast follows the state order, so a RESUMED owner passes a STARTED check but a CREATED one
 * does not.
 */
fun LifecycleOwner.doIfStateAtLeast(state: Lifecycle.State, action: () -> Unit) {
    if (lifecycle.currentState.isAtLeast(state)) {
        action()
    }
}


fun View.setOnClickListenerIfResumed(
    lifecycleOwner: LifecycleOwner,
    action: (View) -> Unit
) {
    setOnClickListenerIfStateAtLeast(lifecycleOwner, Lifecycle.State.RESUMED, action)
}


fun View.setOnClickListenerIfStarted(
    lifecycleOwner: LifecycleOwner,
    action: (View) -> Unit
) {
    setOnClickListenerIfStateAtLeast(lifecycleOwner, Lifecycle.State.STARTED, action)
}


fun View.setOnClickListenerIfStateAtLeast(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    action: (View) -> Unit
) {
    // Clicks are only handled while the owner is at least in the given state
    setOnClickListener { view ->
        lifecycleOwner.doIfStateAtLeast(state) { action(view) }
    }
}


fun Lifecycle.doIfStateAtLeast(state: Lifecycle.State, action: () -> Unit) {
    if (currentState.isAtLeast(state)) {
        action()
    }
}
