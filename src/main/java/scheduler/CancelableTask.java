/*
 * Wraps work in a Runnable that runs it only while the atomic canceled flag is false, and lets
 * schedulers flip that flag through setCancel.
 */
package scheduler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CancelableTask implements Runnable, color.util.Cancelable2 {
    public final AtomicBoolean canceled = new AtomicBoolean(false);

    @Override
    public boolean isCanceled() {
        return canceled.get();
    }

    @Override
    public final void run() {
        // The flag is read at run time, so a cancel issued after the task was posted still skips
        // runTask.
        if (isCanceled()) {
            return;
        }
        runTask();
    }

    public abstract void runTask();

    @Override
    public void setCancel(boolean cancel) {
        canceled.set(cancel);
    }
}
