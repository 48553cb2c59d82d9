/*
 * Wraps a Cancellable so it can be used as a Disposable that cancels it at most once.
 */
package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionDisposable extends AtomicReference<functions.Cancellable> implements io.reactivex.rxjava3.disposables.Disposable {
    public SubscriptionDisposable(functions.Cancellable value) {
        super(value);
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public void dispose() {
        functions.Cancellable cancellable;
        // getAndSet(null) lets only one caller obtain the Cancellable. The later null is what
        // isDisposed reports as disposed, so a null initial value counts as already disposed.
        if (get() != null && (cancellable = getAndSet(null)) != null) {
            try {
                cancellable.cancel();
            } catch (Exception ex) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public boolean isDisposed() {
        return get() == null;
    }
}
