/*
 * Holds one Disposable in an atomic reference whose value can be swapped, while the holder is
 * still disposed as a unit through RxJava's DisposableHelper.
 */
package app.disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class ReplaceableDisposable extends AtomicReference<io.reactivex.rxjava3.disposables.Disposable> implements io.reactivex.rxjava3.disposables.Disposable {
    public ReplaceableDisposable() {
    }

    public ReplaceableDisposable(io.reactivex.rxjava3.disposables.Disposable initial) {
        this.lazySet(initial);
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    /**
     * Stores next without disposing the previous value; if the holder is already disposed, next is
     * disposed and false is returned.
     */
    public boolean replace(io.reactivex.rxjava3.disposables.Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    /**
     * Same as replace, except the previous value is disposed.
     */
    public boolean update(io.reactivex.rxjava3.disposables.Disposable next) {
        return DisposableHelper.set(this, next);
    }
}
