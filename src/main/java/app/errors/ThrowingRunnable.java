/*
 * Task contract whose run and onThrows overrides must call super, while onRun holds the work and
 * may throw.
 */
package app.errors;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import task.SafeTask;

public interface ThrowingRunnable extends SafeTask {
    @Override
    @CallSuper
    void run();

    @Override
    void onRun() throws Throwable;

    @Override
    @CallSuper
    void onThrows(@NonNull Throwable t) throws Throwable;
}
