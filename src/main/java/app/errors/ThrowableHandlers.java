/*
 * Static helpers: reportFailure passes the throwable to CrashReporter.w, and execute hands the
 * runnable to TaskRunner.run.
 */
package app.errors;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import crash.CrashReporter;
import task.TaskRunner;

public final class ThrowableHandlers {

    @CallSuper
    public static void reportFailure(ThrowingRunnable runnable, @NonNull Throwable t) throws Throwable {
        CrashReporter.w(t);
    }

    @CallSuper
    public static void execute(ThrowingRunnable runnable) {
        TaskRunner.run(runnable);
    }
}
