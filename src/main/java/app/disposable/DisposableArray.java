/*
 * Holds a fixed number of disposable slots that are swapped without locks through compare-and-set
 * and disposed together. Each slot ends at the shared DISPOSED marker. Once a slot holds it, any
 * resource later offered for that slot is disposed at once instead of stored.
 */
package app.disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class DisposableArray extends AtomicReferenceArray<io.reactivex.rxjava3.disposables.Disposable> implements io.reactivex.rxjava3.disposables.Disposable {
    public DisposableArray(int capacity) {
        super(capacity);
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public void dispose() {
        io.reactivex.rxjava3.disposables.Disposable oldValue;
        // Slot 0 is marked first in the loop below, so it acts as the whole array's disposed flag.
        // Capacity must be at least 1, or get(0) throws.
        if (get(0) != DisposableHelper.DISPOSED) {
            int cnt = length();
            for (int index = 0; index < cnt; index++) {
                // getAndSet lets only one caller take each slot, so every stored resource is
                // disposed exactly once even under concurrent calls.
                if (get(index) != DisposableHelper.DISPOSED && (oldValue = getAndSet(index, DisposableHelper.DISPOSED)) != DisposableHelper.DISPOSED && oldValue != null) {
                    oldValue.dispose();
                }
            }
        }
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }

    /**
     * Returns the displaced resource without disposing it; null means the slot was empty or
     * already disposed.
     */
    public io.reactivex.rxjava3.disposables.Disposable replaceResource(int index, io.reactivex.rxjava3.disposables.Disposable resource) {
        io.reactivex.rxjava3.disposables.Disposable current;
        do {
            current = get(index);
            if (current == DisposableHelper.DISPOSED) {
                resource.dispose();
                return null;
            }
        } while (!compareAndSet(index, current, resource));
        return current;
    }

    public boolean setResource(int index, io.reactivex.rxjava3.disposables.Disposable resource) {
        io.reactivex.rxjava3.disposables.Disposable current;
        do {
            current = get(index);
            if (current == DisposableHelper.DISPOSED) {
                resource.dispose();
                return false;
            }
        } while (!compareAndSet(index, current, resource));
        if (current != null) {
            current.dispose();
        }
        return true;
    }
}
