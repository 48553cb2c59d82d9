/*
 * Forwards a lifecycle owner's ON_CREATE and ON_DESTROY events to the wrapped DialogObserver as
 * shown and closed callbacks, once the observer is registered with that owner's lifecycle.
 */
package com.jalralix.threetiles.core.dialogs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.tiles.core.ui.dialogs.DialogObserver

class AttachDialogObserver(
        private val observer: DialogObserver
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onShown() {
        observer.onDialogShown()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onClosed() {
        observer.onDialogClosed()
    }
}
