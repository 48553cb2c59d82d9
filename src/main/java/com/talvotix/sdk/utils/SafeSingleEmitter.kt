/*
 * Wraps a SingleEmitter so that onSuccess and onError are dropped once the downstream is disposed,
 * instead of being passed on. The other four methods forward unchanged. tryOnError already reports
 * whether it delivered, so it passes straight through.
 */
package com.talvotix.sdk.utils

import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable

class SafeSingleEmitter<T : Any>(private val emitter: SingleEmitter<T>) : SingleEmitter<T> {
    override fun onSuccess(t: T) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(t)
        }
    }

    override fun onError(t: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(t)
        }
    }

    override fun setDisposable(disposable: Disposable?) {
        emitter.setDisposable(disposable)
    }

    override fun setCancellable(cancellable: Cancellable?) {
        emitter.setCancellable(cancellable)
    }

    override fun isDisposed(): Boolean {
        return emitter.isDisposed
    }

    override fun tryOnError(t: Throwable): Boolean {
        return emitter.tryOnError(t)
    }

}
