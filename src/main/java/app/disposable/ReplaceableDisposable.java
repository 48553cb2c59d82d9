package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class ReplaceableDisposable extends AtomicReference<disposables.Disposable> implements disposables.Disposable {
    public ReplaceableDisposable() {
    }

    public ReplaceableDisposable(disposables.Disposable initial) {
        // lazySet stores without an immediate barrier; other threads are guaranteed to see the
        // value only after later synchronization.
        this.lazySet(initial);
    }

    @Override // disposables.Disposable
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override // disposables.Disposable
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    public boolean replace(disposables.Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    public boolean update(disposables.Disposable next) {
        return DisposableHelper.set(this, next);
    }
}
